// Stand-in for Google Mobile Ads' interstitial (the game brings the real SDK). Only what the plug-in
// uses; a plain Dialog on the activity stands in for the full-screen ad.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class InterstitialAd {

	private final Context context;
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		request.answer(context, adUnitId, error -> {
			loaded = error < 0;
			listener.answer(error);
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Shows the loaded ad and uses it up. A click on it leaves the app; dismissing it closes it. */
	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		Dialog dialog = new Dialog(context);
		View ad = new View(context);
		ad.setOnClickListener(v -> listener.onAdLeftApplication());
		dialog.setContentView(ad);
		dialog.setOnDismissListener(d -> listener.onAdClosed());
		dialog.show();
		listener.onAdOpened();
	}
}
