/*
 * Adapts Unity Ads to AdMob's custom-event interstitial. The first request parses "appId,zone"
 * from the server parameter into static fields and initializes the SDK with a listener bound to
 * that request. Later requests move the SDK to the current activity and install a new listener. A
 * load is reported at once when canShow() is already true, otherwise through onFetchCompleted.
 * showInterstitial selects the stored zone before showing.
 */
package mobi.galrador.mediation;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import mobi.galrador.tools.UnityPlayer;

public class UnityAdsAdapter implements CustomEventInterstitial{
	
	/**
	 * Static state shared by all instances: initialization runs once per process, and zone is
	 * reapplied on every show.
	 */
	public static boolean isStarted = false;
	public static String zone = "";
	public static String appID = "";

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
	public void requestInterstitialAd(Context context, CustomEventInterstitialListener listener,
			String serverParameter, MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
		init(listener,serverParameter);
		// If no ad is ready yet, the request waits for the listener's fetch callback instead.
		if (UnityAds.canShow()) {
			listener.onAdLoaded();
		}
	}

	@Override
	public void showInterstitial() {
		// Update zone
		UnityAds.setZone(zone);
		// Show ads
		if (UnityAds.canShow()) {
			UnityAds.show();
		}
		
	}
	
	private void init(CustomEventInterstitialListener listener, String serverParameter) {
		if (!isStarted) {
			// Marked UnityAds started
			isStarted = true;
			// Update zone, and appId
			String[] serverParameters = serverParameter.split(",");
			// Example: "123,video" gives appID "123" and zone "video"; any further comma-separated
			// fields are ignored.
			appID = serverParameters[0];
			zone = serverParameters[1];
			// Start UnityAds
			UnityAds.init(UnityPlayer.currentActivity(), appID, new InternalUnityAdsDelegate(listener));
		} else {
			// Change activity
			UnityAds.changeActivity(UnityPlayer.currentActivity());
			// Update callback
			UnityAds.setListener(new InternalUnityAdsDelegate(listener));
		}
	}
	
	private class InternalUnityAdsDelegate implements IUnityAdsListener{
		CustomEventInterstitialListener listener;

		public InternalUnityAdsDelegate(CustomEventInterstitialListener listener) {
			this.listener = listener;
		}
		
		@Override
		public void onFetchCompleted() {
			listener.onAdLoaded();
		}

		@Override
		public void onFetchFailed() {
			listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		}

		@Override
		public void onHide() {
			listener.onAdClosed();
		}

		@Override
		public void onShow() {
			listener.onAdOpened();
		}

		/**
		 * Video start and completion are not forwarded; AdMob sees only opened and closed, through
		 * onShow and onHide.
		 */
		@Override
		public void onVideoCompleted(String rewardItemKey, boolean skipped) {
		}

		@Override
		public void onVideoStarted() {
		}
		
	}
}
