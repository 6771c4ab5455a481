package mobi.galrador.tools;

import android.app.Activity;

/**
 * The plug-in's bridge to Unity's player: the activity the game runs in, and messages to the
 * plug-in's game object on the Unity side.
 */
public class UnityPlayer {

	/** Name of the game object whose handlers receive the plug-in's messages. */
	private static final String GAME_OBJECT = "AdmobPlugin";

	public static Activity currentActivity() {
		return com.unity3d.player.UnityPlayer.currentActivity;
	}

	public static void unitySendMessage(String method, String message) {
		com.unity3d.player.UnityPlayer.UnitySendMessage(GAME_OBJECT, method, message);
	}
}
