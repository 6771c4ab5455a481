// Stand-in for AppLovin's click listener (the game brings the real SDK).
package com.applovin.sdk;

public interface AppLovinAdClickListener {

	void adClicked(AppLovinAd ad);
}
