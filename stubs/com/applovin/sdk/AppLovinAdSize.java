// Stand-in for AppLovin's ad sizes (the game brings the real SDK). Only what the adapter uses.
package com.applovin.sdk;

public enum AppLovinAdSize {
	INTERSTITIAL
}
