// Stand-in for Unity Ads 1.x (the game brings the real SDK). Only what the adapter calls; a plain
// Dialog on the activity, titled with the zone, stands in for the full-screen ad.
package com.unity3d.ads.android;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {

	private static Activity activity;
	private static String appId;
	private static IUnityAdsListener listener;
	private static String zone;
	/** An ad has been fetched and not yet shown. */
	private static boolean ready;

	/** Starts Unity Ads and fetches the first ad. */
	public static void init(Activity activity, String appId, IUnityAdsListener listener) {
		UnityAds.activity = activity;
		UnityAds.appId = appId;
		UnityAds.listener = listener;
		fetch();
	}

	public static void changeActivity(Activity activity) {
		UnityAds.activity = activity;
	}

	public static void setListener(IUnityAdsListener listener) {
		UnityAds.listener = listener;
	}

	public static boolean canShow() {
		return ready;
	}

	public static void setZone(String zone) {
		UnityAds.zone = zone;
	}

	/** Shows the fetched ad and uses it up; once it is dismissed the next ad is fetched. */
	public static void show() {
		if (!ready) {
			return;
		}
		ready = false;
		Dialog dialog = new Dialog(activity);
		dialog.setTitle(zone);
		dialog.setOnDismissListener(d -> {
			listener.onHide();
			fetch();
		});
		dialog.show();
		listener.onShow();
	}

	/** Answers later, on the main looper: an empty app id or no network fails the fetch. */
	private static void fetch() {
		NetworkInfo network = ((ConnectivityManager) activity
				.getSystemService(Activity.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		final boolean fills = !appId.isEmpty() && network != null && network.isConnected();
		new Handler(Looper.getMainLooper()).post(() -> {
			ready = fills;
			if (fills) {
				listener.onFetchCompleted();
			} else {
				listener.onFetchFailed();
			}
		});
	}
}
