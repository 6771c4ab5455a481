/*
 * Adapts Chartboost interstitials at the "Default" location to AdMob's custom-event interface. The
 * first request starts the SDK from a server parameter of the form "appId,appSignature" and runs
 * its lifecycle calls on the current Unity activity; later requests only repeat onCreate. Each
 * request installs, through the static setDelegate, a new delegate bound to that request's
 * listener, replacing the previous one. It then reports an already cached ad at once or starts
 * caching, and the delegate reports the outcome later.
 */
package mobi.galrador.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import mobi.galrador.tools.UnityPlayer;

public class ChartboostInterstitialAdapter implements CustomEventInterstitial {
	/**
	 * Static, so SDK startup happens once per process and is shared by all adapter instances.
	 */
	private static boolean isStarted = false;

	@Override
	public void onDestroy() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void requestInterstitialAd(Context context, CustomEventInterstitialListener listener, String serverParameter, MediationAdRequest mediationAdRequest,
			Bundle customEventExtras) {
		init(serverParameter);

		// Set before the cache check, so a didCacheInterstitial caused by cacheInterstitial
		// reaches this request's listener.
		Chartboost.setDelegate(new InternalChartboostDelegate(listener));

		// An ad that is already cached is reported as loaded straight away, without another fetch.
		if (Chartboost.hasInterstitial("Default")) {
			Log.d("CBAdapter", "Interstitial already cached");
			listener.onAdLoaded();
		} else {
			Log.d("CBAdapter", "Interstitial is being cached");
			Chartboost.cacheInterstitial("Default");
		}
	}

	@Override
	public void showInterstitial() {
		// If nothing is cached, the call only logs and the listener hears nothing.
		if (Chartboost.hasInterstitial("Default")) {
			Chartboost.showInterstitial("Default");
		} else {
			Log.d("CBAdapter", "Interstitial should have been cached");
		}
	}

	/**
	 * Example: "abc,def" starts the SDK with appId "abc" and signature "def". "abc" or "a,b,c"
	 * splits into 1 or 3 parts and is only logged.
	 */
	public static void init(String serverParameter) {
		Activity activity = UnityPlayer.currentActivity();

		if (!isStarted) {
			isStarted = true;

			String[] serverParameters = serverParameter.split(",");

			if (serverParameters.length != 2) {
				Log.d("CBAdapter", "Invalid parameter " + serverParameter + ", needed \"appId,appSignature\"");
			} else {
				Chartboost.startWithAppId(activity, serverParameters[0], serverParameters[1]);
				Chartboost.onCreate(activity);
				Chartboost.onStart(activity);
				Chartboost.onResume(activity);
				Chartboost.setImpressionsUseActivities(true);
				Chartboost.setLoggingLevel(CBLogging.Level.ALL);
			}
		} else {
			// Later calls just hand the current activity to onCreate again.
			Chartboost.onCreate(activity);
		}
		
	}

	private class InternalChartboostDelegate extends ChartboostDelegate {
		CustomEventInterstitialListener listener;

		public InternalChartboostDelegate(CustomEventInterstitialListener listener) {
			this.listener = listener;
		}

		/**
		 * Each callback forwards to the AdMob listener first, then calls super so the base
		 * delegate behaviour still runs.
		 */
		@Override
		public void didCacheInterstitial(String location) {
			listener.onAdLoaded();
			super.didCacheInterstitial(location);
		}

		@Override
		public void didClickInterstitial(String location) {
			listener.onAdClicked();
			super.didClickInterstitial(location);
		}

		@Override
		public void didCloseInterstitial(String location) {
			listener.onAdClosed();
			super.didCloseInterstitial(location);
		}

		/**
		 * Both dismiss and close are forwarded as onAdClosed.
		 */
		@Override
		public void didDismissInterstitial(String location) {
			listener.onAdClosed();
			super.didDismissInterstitial(location);
		}

		@Override
		public void didDisplayInterstitial(String location) {
			listener.onAdOpened();
			super.didDisplayInterstitial(location);
		}

		@Override
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
			// The Chartboost impression error is dropped and reported as no-fill.
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
			super.didFailToLoadInterstitial(location, error);
		}
	}
}
