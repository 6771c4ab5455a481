/*
 * Plays the mediation's part for UnityAdsAdapter with a server parameter of app and zone. It
 * checks the listener's callbacks for a fetch, for a load answered at once when an ad is already
 * fetched, for a show and close, and for a fetch that fails offline.
 */
package mobi.galrador.mediation;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Unity Ads starts once per process: the failed start has a sandbox of its own. */
@RunWith(RobolectricTestRunner.class)
public class UnityAdsAdapterTest {

	private final List<String> calls = new ArrayList<>();
	private final UnityAdsAdapter adapter = new UnityAdsAdapter();
	private Activity activity;

	@Before
	public void startUnity() {
		activity = Host.unityActivity();
	}

	@Test
	public void mediationLoadsAndShowsAnInterstitial() {
		List<String> first = new ArrayList<>();
		new UnityAdsAdapter().requestInterstitialAd(activity, Host.listener(first), "app,zone", null, null);
		Host.idle();
		// The first request needs an idle before its fetch is answered.
		assertEquals(asList("onAdLoaded"), first);

		adapter.requestInterstitialAd(activity, Host.listener(calls), "app,zone", null, null);
		// The second adapter hears onAdLoaded at once, without an idle, because the ad fetched for
		// the first is ready.
		assertEquals(asList("onAdLoaded"), calls);
		adapter.showInterstitial();
		Host.closeAd();
		// The dialog shown is titled with the zone, the second part of the server parameter.
		assertEquals("zone", ShadowDialog.getLatestDialog().getWindow().getAttributes().getTitle().toString());
		// Once closed, the next ad is fetched.
		assertEquals(asList("onAdLoaded", "onAdOpened", "onAdClosed", "onAdLoaded"), calls);
	}

	@Test
	@Config(instrumentedPackages = "com.unity3d.ads")
	public void aFailedFetchIsNoFillAndNothingShows() {
		Host.offline();
		adapter.requestInterstitialAd(activity, Host.listener(calls), "app,zone", null, null);
		Host.idle();
		// Nothing was fetched, so showing opens no dialog.
		adapter.showInterstitial();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(asList("onAdFailedToLoad(3)"), calls);
	}
}
