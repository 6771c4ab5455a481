// Stand-in for Google Mobile Ads' ad listener (the game brings the real SDK). Only what the plug-in uses.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}

	/** Hands on the answer to a load: -1 when it filled, else the error code. */
	void answer(int error) {
		if (error < 0) {
			onAdLoaded();
		} else {
			onAdFailedToLoad(error);
		}
	}
}
