// Stand-in for the AppLovin SDK (the game brings the real one). Only what the adapter calls.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

	private final Context context;

	private AppLovinSdk(Context context) {
		this.context = context;
	}

	public static AppLovinSdk getInstance(Context context) {
		return new AppLovinSdk(context);
	}

	public AppLovinAdService getAdService() {
		return new AppLovinAdService(context);
	}
}
