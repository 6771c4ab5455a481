// Stand-in for Unity's player, which the game brings at run time. Only what the plug-in calls.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

	/** Set by the engine to the activity the game runs in. */
	public static Activity currentActivity;

	/** Logs the message as one line under the tag "Unity", e.g. AdmobPlugin.bannerOnAdLoaded(). */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
