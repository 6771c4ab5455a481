// Stand-in for AppLovin's interstitial dialog (the game brings the real SDK). Only what the adapter
// calls; a plain Dialog on the activity stands in for the full-screen ad.
package com.applovin.adview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinInterstitialAdDialog extends Dialog {

	private AppLovinAdDisplayListener displayListener;
	private AppLovinAdClickListener clickListener;

	AppLovinInterstitialAdDialog(Context context) {
		super(context);
	}

	public void setAdDisplayListener(AppLovinAdDisplayListener displayListener) {
		this.displayListener = displayListener;
	}

	public void setAdClickListener(AppLovinAdClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/** Shows the ad: a click on it is the ad's click, dismissing the dialog hides the ad. */
	public void showAndRender(final AppLovinAd ad) {
		View view = new View(getContext());
		view.setOnClickListener(v -> clickListener.adClicked(ad));
		setContentView(view);
		setOnDismissListener(d -> displayListener.adHidden(ad));
		show();
		displayListener.adDisplayed(ad);
	}
}
