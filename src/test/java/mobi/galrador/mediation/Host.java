package mobi.galrador.mediation;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the hosts' parts for the tests and the example: Unity's activity, thread and messages, the
 * mediation's listener, the device's network and the user's acts on a shown ad.
 */
final class Host {

	/** A visible activity that Unity's player runs in. */
	static Activity unityActivity() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		com.unity3d.player.UnityPlayer.currentActivity = activity;
		return activity;
	}

	/** Makes the call on a thread of its own, as Unity does, while the UI thread runs what it posts. */
	static <T> T fromUnity(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<>(call);
		new Thread(task).start();
		for (int i = 0; i < 1000 && !task.isDone(); i++) {
			idle();
			Thread.sleep(1);
		}
		idle();
		return task.get(1, TimeUnit.SECONDS);
	}

	static void fromUnity(Runnable call) throws Exception {
		fromUnity(Executors.callable(call));
	}

	/** Runs what is due on the UI thread, a frame's layout included. */
	static void idle() {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** The messages Unity received, as its player logs them: "AdmobPlugin.method(message)". */
	static List<String> unityMessages() {
		return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/** A mediation listener that writes each callback into calls, e.g. "onAdFailedToLoad(3)". */
	static CustomEventInterstitialListener listener(List<String> calls) {
		return (CustomEventInterstitialListener) Proxy.newProxyInstance(Host.class.getClassLoader(),
				new Class<?>[] { CustomEventInterstitialListener.class }, (proxy, method, args) -> {
					calls.add(method.getName() + (args == null ? "" : "(" + args[0] + ")"));
					return null;
				});
	}

	/** Takes the device off the network. */
	static void offline() {
		shadowOf((ConnectivityManager) com.unity3d.player.UnityPlayer.currentActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Clicks the ad that the newest dialog shows. */
	static void clickAd() {
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		content.getChildAt(0).performClick();
		idle();
	}

	/** Closes the ad that the newest dialog shows. */
	static void closeAd() {
		ShadowDialog.getLatestDialog().dismiss();
		idle();
	}
}
