// Stand-in for the AppLovin ad service (the game brings the real SDK). Only what the adapter calls.
package com.applovin.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {

	/** The error code of a load without network. */
	private static final int NO_NETWORK = -1;

	private final Context context;

	AppLovinAdService(Context context) {
		this.context = context;
	}

	/** Answers later, on the main looper: an ad, or an error code when there is no network. */
	public void loadNextAd(AppLovinAdSize size, final AppLovinAdLoadListener listener) {
		NetworkInfo network = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		final boolean online = network != null && network.isConnected();
		new Handler(Looper.getMainLooper()).post(() -> {
			if (online) {
				listener.adReceived(new AppLovinAd());
			} else {
				listener.failedToReceiveAd(NO_NETWORK);
			}
		});
	}
}
