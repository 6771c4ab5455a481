/*
 * Plays the mediation's part for ChartboostInterstitialAdapter against Chartboost's static state:
 * its started flag, activity, delegate and cached locations, which outlast each request within one
 * sandbox. The tests create fresh adapters, so the checks show what one adapter's requests, shows
 * and listeners see of another's.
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

/** The SDK starts once per process: each test leaves nothing cached, and the bad start has its own. */
@RunWith(RobolectricTestRunner.class)
public class ChartboostInterstitialAdapterTest {

	private final List<String> calls = new ArrayList<>();
	private Activity activity;

	@Before
	public void startUnity() {
		activity = Host.unityActivity();
	}

	/**
	 * A fresh adapter per request, so only Chartboost's shared state links the calls.
	 */
	private void request(List<String> calls, String serverParameter) {
		new ChartboostInterstitialAdapter().requestInterstitialAd(activity, Host.listener(calls),
				serverParameter, null, null);
	}

	@Test
	public void mediationCachesAndShowsAnInterstitial() {
		ChartboostInterstitialAdapter adapter = new ChartboostInterstitialAdapter();
		adapter.requestInterstitialAd(activity, Host.listener(calls), "app,signature", null, null);
		Host.idle();
		adapter.showInterstitial();
		// No closeAd is needed, because a click both dismisses the dialog and reports the
		// dismissal. The show has already removed the location from the cache, so this test ends
		// with nothing cached.
		Host.clickAd();
		assertEquals(asList("onAdLoaded", "onAdOpened", "onAdClicked", "onAdClosed"), calls);
	}

	@Test
	public void aCachedInterstitialLoadsAtOnceAndTheNewestListenerHearsItsClose() {
		List<String> newest = new ArrayList<>();
		request(calls, "app,signature");
		Host.idle();
		request(newest, "app,signature");
		// The location is already cached, so the newest request hears onAdLoaded without an idle.
		assertEquals(asList("onAdLoaded"), newest);

		new ChartboostInterstitialAdapter().showInterstitial();
		Host.closeAd();
		assertEquals(asList("onAdLoaded"), calls);
		// Both the close and the dismissal reach only the newest listener as onAdClosed, since
		// Chartboost holds a single static delegate.
		assertEquals(asList("onAdLoaded", "onAdOpened", "onAdClosed", "onAdClosed"), newest);
	}

	@Test
	public void aFailedCacheIsNoFill() {
		Host.offline();
		request(calls, "app,signature");
		Host.idle();
		assertEquals(asList("onAdFailedToLoad(3)"), calls);
	}

	/** A sandbox of its own, so that this is the process's first request. */
	@Test
	@Config(instrumentedPackages = "com.chartboost")
	public void aBadParameterLeavesTheSdkUnstartedForTheProcess() {
		request(calls, "abc");
		Host.idle();
		request(calls, "app,signature");
		Host.idle();
		new ChartboostInterstitialAdapter().showInterstitial();
		assertNull(ShadowDialog.getLatestDialog());
		// The malformed parameter fails the first request, and the well-formed second request
		// fails too because the SDK was left unstarted. Both failures reach the listener as 3.
		assertEquals(asList("onAdFailedToLoad(3)", "onAdFailedToLoad(3)"), calls);
	}
}
