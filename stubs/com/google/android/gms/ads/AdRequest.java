// Stand-in for Google Mobile Ads' ad request (the game brings the real SDK). Only what the plug-in uses.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.IntConsumer;

public class AdRequest {

	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	/**
	 * Answers a load of adUnitId later, on the main looper, never inside the call: -1 when an ad
	 * fills it, else the error code. An empty unit id is an invalid request; no network fails it.
	 */
	void answer(Context context, String adUnitId, IntConsumer delivery) {
		NetworkInfo network = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		final int error = adUnitId == null || adUnitId.isEmpty() ? ERROR_CODE_INVALID_REQUEST
				: network == null || !network.isConnected() ? ERROR_CODE_NETWORK_ERROR : -1;
		new Handler(Looper.getMainLooper()).post(() -> delivery.accept(error));
	}

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
