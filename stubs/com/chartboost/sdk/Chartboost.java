// Stand-in for the Chartboost SDK (the game brings the real one). Only what the adapter calls; a
// plain Dialog on the activity stands in for the full-screen ad.
package com.chartboost.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError.CBImpressionError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

	private static boolean started;
	private static Activity activity;
	private static ChartboostDelegate delegate;
	/** Locations that hold a cached interstitial. */
	private static final Set<String> cached = new HashSet<>();

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Chartboost.activity = activity;
		started = true;
	}

	public static void onCreate(Activity activity) {
		Chartboost.activity = activity;
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	/** The stand-in always shows its impressions as a Dialog on the activity. */
	public static void setImpressionsUseActivities(boolean useActivities) {
	}

	/** The stand-in logs nothing. */
	public static void setLoggingLevel(CBLogging.Level level) {
	}

	public static void setDelegate(ChartboostDelegate delegate) {
		Chartboost.delegate = delegate;
	}

	public static boolean hasInterstitial(String location) {
		return cached.contains(location);
	}

	/** Answers later, on the main looper, to the delegate set at that time. */
	public static void cacheInterstitial(final String location) {
		CBImpressionError failure = null;
		if (!started) {
			failure = CBImpressionError.SESSION_NOT_STARTED;
		} else {
			NetworkInfo network = ((ConnectivityManager) activity
					.getSystemService(Activity.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (network == null || !network.isConnected()) {
				failure = CBImpressionError.INTERNET_UNAVAILABLE;
			}
		}
		final CBImpressionError error = failure;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (error != null) {
				delegate.didFailToLoadInterstitial(location, error);
			} else {
				cached.add(location);
				delegate.didCacheInterstitial(location);
			}
		});
	}

	/**
	 * Shows the cached interstitial and uses it up. A click on it is the ad's click and dismisses
	 * it; dismissing the dialog closes it.
	 */
	public static void showInterstitial(final String location) {
		if (!cached.remove(location)) {
			return;
		}
		final Dialog dialog = new Dialog(activity);
		View ad = new View(activity);
		ad.setOnClickListener(v -> {
			delegate.didClickInterstitial(location);
			dialog.setOnDismissListener(null);
			dialog.dismiss();
			delegate.didDismissInterstitial(location);
		});
		dialog.setContentView(ad);
		dialog.setOnDismissListener(d -> {
			delegate.didCloseInterstitial(location);
			delegate.didDismissInterstitial(location);
		});
		dialog.show();
		delegate.didDisplayInterstitial(location);
	}
}
