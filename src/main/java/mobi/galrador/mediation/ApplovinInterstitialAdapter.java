/*
 * Serves AdMob custom-event interstitials from AppLovin. A request loads the next
 * interstitial-sized ad, keeps it in lastAd and reports load or failure to the stored AdMob
 * listener. showInterstitial renders that ad in a dialog whose display and click callbacks are
 * forwarded as opened, closed and clicked. onDestroy clears both fields, after which
 * showInterstitial does nothing until a new request arrives.
 */
package mobi.galrador.mediation;

import android.content.Context;
import android.os.Bundle;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import mobi.galrador.tools.UnityPlayer;

public class ApplovinInterstitialAdapter implements CustomEventInterstitial {

	/**
	 * Replaced on each request; AppLovin callbacks report through whichever listener is stored
	 * when they fire.
	 */
	private CustomEventInterstitialListener mListener;
	private AppLovinAd lastAd;

	@Override
	public void onDestroy() {
		lastAd = null;
		mListener = null;
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void requestInterstitialAd(Context context,
			CustomEventInterstitialListener listener, String serverParameter,
			MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
		// Lưu listener lại cho sử dụng
		this.mListener = listener;

		AppLovinSdk.getInstance(UnityPlayer.currentActivity()).getAdService()
				.loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {

					@Override
					public void failedToReceiveAd(int errorCode) {
						// AppLovin's own error code is dropped, and AdMob always receives no-fill.
						mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
					}

					@Override
					public void adReceived(AppLovinAd ad) {
						lastAd = ad;
						mListener.onAdLoaded();
					}
				});
	}

	@Override
	public void showInterstitial() {
		// Needs a completed load and a listener that onDestroy has not cleared; otherwise the call
		// returns silently. lastAd is kept after showing, so a second call renders the same ad.
		if (lastAd != null && mListener != null) {
			AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd
					.create(AppLovinSdk
							.getInstance(UnityPlayer.currentActivity()),
							UnityPlayer.currentActivity());
			dialog.setAdDisplayListener(new AppLovinAdDisplayListener() {

				@Override
				public void adHidden(AppLovinAd ad) {
					mListener.onAdClosed();
				}

				@Override
				public void adDisplayed(AppLovinAd ad) {
					mListener.onAdOpened();
				}
			});
			dialog.setAdClickListener(new AppLovinAdClickListener() {

				@Override
				public void adClicked(AppLovinAd ad) {
					mListener.onAdClicked();
				}
			});
			dialog.showAndRender(lastAd);
		}
	}

}
