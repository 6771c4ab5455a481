// Stand-in for Google Mobile Ads' custom event listener (the game brings the real SDK). Only what the
// adapters call.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventInterstitialListener {

	void onAdLoaded();

	void onAdFailedToLoad(int errorCode);

	void onAdOpened();

	void onAdClicked();

	void onAdClosed();
}
