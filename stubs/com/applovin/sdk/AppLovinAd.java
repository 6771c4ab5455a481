// Stand-in for an AppLovin ad (the game brings the real SDK): one that the ad service loaded.
package com.applovin.sdk;

public class AppLovinAd {
}
