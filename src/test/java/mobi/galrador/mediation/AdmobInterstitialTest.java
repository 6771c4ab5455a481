/*
 * Drives AdmobPlugin's interstitial calls from a Unity-like thread through Host.fromUnity, which
 * idles the main looper so each posted load is answered before the call returns. It checks
 * readiness, any dialog shown and the messages Unity logged, in order.
 */
package mobi.galrador.mediation;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdmobInterstitialTest {

	@Before
	public void startUnity() {
		Host.unityActivity();
	}

	@Test
	public void unityRequestsWaitsForAndDisplaysAnInterstitial() throws Exception {
		AdmobPlugin plugin = AdmobPlugin.instance();
		Host.fromUnity(() -> plugin.requestInterstitial("interstitial-unit"));
		// The interstitial is ready right after the request, since its load was answered on the
		// main looper before fromUnity returned.
		assertTrue(Host.fromUnity(plugin::isInterstitialReady));
		Host.fromUnity(plugin::displayInterstitial);
		// Showing uses the ad up, so it is no longer ready.
		assertFalse(Host.fromUnity(plugin::isInterstitialReady));
		Host.clickAd();
		Host.closeAd();
		assertEquals(asList("AdmobPlugin.interstitialOnAdLoaded()", "AdmobPlugin.interstitialOnAdOpened()",
				"AdmobPlugin.interstitialOnAdLeftApplication()", "AdmobPlugin.interstitialOnAdClosed()"),
				Host.unityMessages());
	}

	@Test
	public void failedLoadsSendTheirCodeAndLeaveNothingToDisplay() throws Exception {
		AdmobPlugin plugin = new AdmobPlugin();
		assertFalse(Host.fromUnity(plugin::isInterstitialReady));
		// Displaying with nothing requested must show no dialog and send no message.
		Host.fromUnity(plugin::displayInterstitial);

		Host.fromUnity(() -> plugin.requestInterstitial("interstitial-unit"));
		// The second request replaces the loaded interstitial.
		Host.fromUnity(() -> plugin.requestInterstitial(""));
		assertFalse(Host.fromUnity(plugin::isInterstitialReady));
		// Without network the next load fails with ERROR_CODE_NETWORK_ERROR, which is 2, and the
		// display after it shows nothing.
		Host.offline();
		Host.fromUnity(() -> plugin.requestInterstitial("interstitial-unit"));
		Host.fromUnity(plugin::displayInterstitial);

		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(asList("AdmobPlugin.interstitialOnAdLoaded()", "AdmobPlugin.interstitialOnAdFailedToLoad(1)",
				"AdmobPlugin.interstitialOnAdFailedToLoad(2)"), Host.unityMessages());
	}
}
