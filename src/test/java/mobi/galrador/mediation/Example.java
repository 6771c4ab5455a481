package mobi.galrador.mediation;

import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.galrador.tools.UnityPlayer;

/**
 * The start, not a test: under Robolectric it plays Unity's part for AdmobPlugin, and the
 * mediation's part for the three adapters, and prints the Unity messages and the adapters'
 * callbacks. Run it with: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() throws Exception {
		Host.unityActivity();
		AdmobPlugin plugin = AdmobPlugin.instance();
		Host.fromUnity(() -> plugin.createBanner("banner-unit", 0, 5));
		System.out.println("Banner height in pixels: " + Host.fromUnity(plugin::getBannerHeight));
		Host.fromUnity(() -> plugin.requestInterstitial("interstitial-unit"));
		if (Host.fromUnity(plugin::isInterstitialReady)) {
			Host.fromUnity(plugin::displayInterstitial);
			Host.closeAd();
		}
		for (String message : Host.unityMessages()) {
			System.out.println("Unity got " + message);
		}

		mediate(new ApplovinInterstitialAdapter(), "");
		mediate(new ChartboostInterstitialAdapter(), "app,signature");
		mediate(new UnityAdsAdapter(), "app,zone");
	}

	/** Requests and shows one interstitial as the mediation does, and closes it as the user. */
	private static void mediate(CustomEventInterstitial adapter, String serverParameter) {
		List<String> calls = new ArrayList<>();
		adapter.requestInterstitialAd(UnityPlayer.currentActivity(), Host.listener(calls), serverParameter,
				null, null);
		Host.idle();
		adapter.showInterstitial();
		Host.closeAd();
		System.out.println(adapter.getClass().getSimpleName() + " reported " + calls);
	}
}
