/*
 * Plays the mediation's part for ApplovinInterstitialAdapter, passing a listener that records each
 * callback. It checks the order of callbacks through load, show, click and close, and that a
 * failed or absent ad shows no dialog.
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ApplovinInterstitialAdapterTest {

	private final List<String> calls = new ArrayList<>();
	private final ApplovinInterstitialAdapter adapter = new ApplovinInterstitialAdapter();
	private Activity activity;

	@Before
	public void startUnity() {
		activity = Host.unityActivity();
	}

	@Test
	public void mediationLoadsAndShowsAnInterstitial() {
		adapter.requestInterstitialAd(activity, Host.listener(calls), "", null, null);
		// The ad service answers on the main looper, so this idle delivers onAdLoaded before the
		// show.
		Host.idle();
		adapter.showInterstitial();
		Host.clickAd();
		Host.closeAd();
		assertEquals(asList("onAdLoaded", "onAdOpened", "onAdClicked", "onAdClosed"), calls);
	}

	@Test
	public void aFailedLoadIsNoFillAndNothingShowsBeforeALoadOrAfterDestroy() {
		adapter.showInterstitial();
		adapter.requestInterstitialAd(activity, Host.listener(calls), "", null, null);
		Host.idle();
		adapter.onDestroy();
		adapter.showInterstitial();
		assertNull(ShadowDialog.getLatestDialog());

		Host.offline();
		adapter.requestInterstitialAd(activity, Host.listener(calls), "", null, null);
		Host.idle();
		// The first load's onAdLoaded stays in the list. The offline load's -1 from the ad service
		// reaches the listener as 3, AdRequest's ERROR_CODE_NO_FILL.
		assertEquals(asList("onAdLoaded", "onAdFailedToLoad(3)"), calls);
	}
}
