/*
 * Drives AdmobPlugin's banner calls as Unity would, each through Host.fromUnity, so the call runs
 * off the UI thread while the main looper runs what it posts. It then checks the layout the
 * plug-in puts over the activity's content and the messages Unity logged. The three tests cover
 * one banner from load to destroy, how type and alignment map to size and gravity, and when a new
 * create reuses, reshows or replaces the banner.
 */
package mobi.galrador.mediation;

import static java.util.Arrays.asList;
import static java.util.Collections.nCopies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdmobBannerTest {

	private Activity activity;

	@Before
	public void startUnity() {
		activity = Host.unityActivity();
	}

	/** The plug-in's layout over the activity's content. */
	private RelativeLayout layout() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The plug-in is expected to add exactly one view, its layout, to the content, so a layout
		// added per banner would fail here.
		assertEquals(1, content.getChildCount());
		return (RelativeLayout) content.getChildAt(0);
	}

	private AdView banner() {
		return (AdView) layout().getChildAt(0);
	}

	@Test
	public void unityShowsRefreshesAndDestroysABanner() throws Exception {
		AdmobPlugin plugin = AdmobPlugin.instance();
		Host.fromUnity(() -> plugin.createBanner("banner-unit", 0, 5));
		float density = activity.getResources().getDisplayMetrics().density;
		// Type 0 is AdSize.BANNER, 50 dp high, and AdView measures Math.round(50 * density); at
		// density 1.5 that is 75 pixels, and the 0.5 tolerance covers the rounding.
		assertEquals(50 * density, Host.fromUnity(plugin::getBannerHeight), 0.5f);
		// The click reaches Unity as opened, left application and closed only because the banner
		// has loaded; an AdView that has not loaded ignores clicks.
		banner().performClick();
		// This refresh's load gives the fifth message, a second bannerOnAdLoaded.
		Host.fromUnity(plugin::refreshAd);
		Host.fromUnity(plugin::destroyBanner);

		assertEquals(0, Host.fromUnity(plugin::getBannerHeight), 0);
		assertEquals(View.GONE, layout().getVisibility());
		assertEquals(0, layout().getChildCount());
		assertEquals(asList("AdmobPlugin.bannerOnAdLoaded()", "AdmobPlugin.bannerOnAdOpened()",
				"AdmobPlugin.bannerOnAdLeftApplication()", "AdmobPlugin.bannerOnAdClosed()",
				"AdmobPlugin.bannerOnAdLoaded()"), Host.unityMessages());
	}

	@Test
	public void typeGivesTheSizeAndAlignmentTheGravity() throws Exception {
		AdSize[] sizes = { AdSize.BANNER, AdSize.MEDIUM_RECTANGLE, AdSize.BANNER, AdSize.LEADERBOARD,
				AdSize.SMART_BANNER, AdSize.SMART_BANNER, AdSize.SMART_BANNER, AdSize.SMART_BANNER };
		// Any other alignment keeps NO_GRAVITY, which RelativeLayout holds as START | TOP.
		int[] gravities = { Gravity.LEFT | Gravity.TOP, Gravity.CENTER_HORIZONTAL | Gravity.TOP,
				Gravity.RIGHT | Gravity.TOP, Gravity.CENTER, Gravity.LEFT | Gravity.BOTTOM,
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, Gravity.RIGHT | Gravity.BOTTOM, Gravity.START | Gravity.TOP };
		AdmobPlugin plugin = new AdmobPlugin();
		for (int i = 0; i < sizes.length; i++) {
			final int typeAndAlignment = i;
			// Index i is both the type and the alignment, so types 4 to 7 all expect SMART_BANNER
			// while their alignments differ.
			Host.fromUnity(() -> plugin.createBanner("unit-" + typeAndAlignment, typeAndAlignment, typeAndAlignment));
			assertSame(sizes[i], banner().getAdSize());
			assertEquals(gravities[i], layout().getGravity());
		}
	}

	@Test
	public void theSameBannerIsShownAgainAndAnotherReplacesIt() throws Exception {
		AdmobPlugin plugin = new AdmobPlugin();
		// A null unit id is expected to give no banner: the height stays 0, and no message is
		// sent, as the count of one checked below shows.
		Host.fromUnity(() -> plugin.createBanner(null, 0, 0));
		assertEquals(0, Host.fromUnity(plugin::getBannerHeight), 0);

		Host.fromUnity(() -> plugin.createBanner("reused-unit", 0, 0));
		AdView first = banner();
		Host.fromUnity(() -> plugin.toggleVisibility(false));
		assertEquals(View.GONE, first.getVisibility());
		// A hidden banner is paused: the new load is held back until it shows again.
		Host.fromUnity(plugin::refreshAd);
		// While paused, AdView puts the refresh's answer in its held list, so only the first
		// load's message has arrived.
		assertEquals(1, Host.unityMessages().size());

		// Same unit, type and alignment: the view is kept, shown and resumed, and resuming
		// releases the held load as the second message.
		Host.fromUnity(() -> plugin.createBanner("reused-unit", 0, 0));
		assertSame(first, banner());
		assertEquals(View.VISIBLE, first.getVisibility());
		assertEquals(2, Host.unityMessages().size());

		// Type 1 changes the size to MEDIUM_RECTANGLE, so the banner is replaced, and the new
		// banner's load is the third message.
		Host.fromUnity(() -> plugin.createBanner("reused-unit", 1, 0));
		assertNotSame(first, banner());
		// The replaced banner is destroyed: its load in flight never reaches Unity.
		Host.fromUnity(() -> {
			plugin.refreshAd();
			plugin.createBanner("other-unit", 1, 0);
		});
		assertEquals("other-unit", banner().getAdUnitId());
		// Four loads reach Unity: the first banner's load, its held refresh, the type-1 banner's
		// load and other-unit's load. The refresh of the replaced banner is not among them.
		assertEquals(nCopies(4, "AdmobPlugin.bannerOnAdLoaded()"), Host.unityMessages());
	}
}
