/*
 * Robolectric tests of the ad module, driven through Adskit's static calls the way the game makes
 * them. Each test gets a started activity from Plugin.start, queues Adskit calls, then runs
 * Plugin.idle so the queued work has run before asserting. The assertions check the layouts
 * AdManager keeps, the provider views inside them, the dialogs opened, and the messages recorded
 * by the test's UnityPlayer.
 */
package up;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubView;
import com.unity3d.player.UnityPlayer;

import io.presage.Presage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * Controller of the started activity; tests drive pause, resume, stop, destroy and
	 * configuration changes through it.
	 */
	private ActivityController<PluginActivity> c;

	@Before
	public void start() {
		c = Plugin.start();
	}

	/** The provider's layout inside the hub at index i. */
	private static AdLayout ad(int i) {
		// Each AdManager entry is an AdLayoutHub wrapping a provider layout. Provider 1 gives a
		// plain box, 2 an AdView and 3 a MoPubView.
		return ((AdLayoutHub) AdManager.get(i)).getAdLayout();
	}

	@Test
	public void bannersOfEachProviderShowHidePauseResume() {
		// The arguments are key, provider, ad type and position. The five-argument form places the
		// layout by x and y instead, here 10 and 20.
		Adskit.addAdView("dbg", 1, 1, 0);
		Adskit.addAdView("adm", 2, 3, 1);
		Adskit.addAdView("mop", 3, 4, 10, 20);
		Plugin.idle();
		assertEquals(View.GONE, AdManager.get(0).getVisibility()); // hidden until shown
		Adskit.showAds(0);
		Adskit.showAds(1);
		Adskit.showAds(2);
		Plugin.idle();
		assertEquals(View.VISIBLE, AdManager.get(0).getVisibility());
		TextView box = (TextView) ad(0).getChildAt(0);
		assertEquals("dbg", box.getText().toString());
		// Provider 1 sizes its box from the ad type, so a type-1 banner's box is AdType.BANNER
		// wide in pixels.
		assertEquals(AdType.BANNER.getWidthInPixels(), box.getLayoutParams().width);
		assertTrue(ad(1).getChildAt(0) instanceof AdView);
		View mop = ad(2).getChildAt(0);
		assertTrue(mop instanceof MoPubView);
		// The y argument, 20, becomes the provider view's top margin.
		assertEquals(20, ((ViewGroup.MarginLayoutParams) mop.getLayoutParams()).topMargin);

		Adskit.hideAds(1);
		Plugin.idle();
		assertEquals(View.GONE, AdManager.get(1).getVisibility());
		// The view at index 2 is removed on pause and, since that layout is shown, rebuilt on
		// resume.
		c.pause();
		assertEquals(0, ad(2).getChildCount());
		c.resume();
		assertEquals(1, ad(2).getChildCount()); // shown: asks again
		assertEquals(0, ad(1).getChildCount()); // hidden: does not
		// Destroy reaches AdManager.onDestroy, which clears its list, so index 0 is empty
		// afterwards.
		c.pause().stop().destroy();
		assertNull(AdManager.get(0));
	}

	@Test
	public void interstitialLoadsThenShowsOnceAndCloses() {
		Adskit.addInterstitialAd("int");
		Adskit.setInterstitialKeywords(0, "x,y");
		Plugin.idle();
		Dialog before = ShadowDialog.getLatestDialog();
		Adskit.showInterstitialAd(0); // not loaded yet
		Plugin.idle();
		// The latest dialog is still the earlier one, so no dialog was opened.
		assertSame(before, ShadowDialog.getLatestDialog());

		Adskit.preloadInterstitialAd(0);
		Plugin.idle();
		// The comma-separated keywords set before preloading reach the load request as a list.
		assertEquals(Arrays.asList("x", "y"), AdRequest.last.keywords);
		assertTrue(UnityPlayer.messages.contains("Adskit_onInterstitialAdLoaded(0)"));
		Adskit.showInterstitialAd(0);
		Plugin.idle();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// A second show while the ad is open opens no other dialog, and the closed callback waits
		// for the dismiss.
		Adskit.showInterstitialAd(0);
		Plugin.idle();
		assertSame(d, ShadowDialog.getLatestDialog());
		assertFalse(UnityPlayer.messages.contains("Adskit_onInterstitialAdClosed(0)"));
		d.dismiss();
		Plugin.idle();
		assertTrue(UnityPlayer.messages.contains("Adskit_onInterstitialAdClosed(0)"));

		// a shown ad is spent: no show again until a new load
		Adskit.showInterstitialAd(0);
		Plugin.idle();
		assertSame(d, ShadowDialog.getLatestDialog());
		Adskit.preloadInterstitialAd(0);
		Plugin.idle();
		Adskit.showInterstitialAd(0);
		Plugin.idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The fresh load is shown in a new dialog.
		assertNotSame(d, ShadowDialog.getLatestDialog());
	}

	@Test
	public void oguryStartsWithActivityAndAsksOnEachResume() {
		Presage p = Presage.getInstance();
		// The provider is started with the activity itself as its context.
		assertSame(c.get(), p.context);
		assertTrue(p.started);
		int n = p.asked;
		// A pause and resume adds exactly one to the asked count.
		c.pause().resume();
		assertEquals(n + 1, p.asked);
	}

	@Test
	public void placedByPosAndMovedKeepingIndex() {
		int[] v = {RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_BOTTOM};
		int[] h = {RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_RIGHT};
		// Positions 0 to 8 fill the grid, and 9 is out of range.
		for (int p = 0; p < 10; p++) Adskit.addAdView("k", 1, 1, p);
		Plugin.idle();
		for (int p = 0; p < 10; p++) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) AdManager.get(p).getLayoutParams();
			int q = p == 9 ? 0 : p; // any other value: top left
			// q / 3 picks the row rule and q % 3 the column rule: q = 5 is centred vertically and
			// aligned right.
			assertEquals("pos " + p, RelativeLayout.TRUE, lp.getRule(v[q / 3]));
			assertEquals("pos " + p, RelativeLayout.TRUE, lp.getRule(h[q % 3]));
		}

		AdLayout a = AdManager.get(0);
		// The move re-adds the same layout through AdManager.add, so it keeps index 0 and the list
		// stays at ten. Its fresh params carry only the bottom-right rules.
		Adskit.moveAds(0, 8);
		Plugin.idle();
		assertSame(a, AdManager.get(0));
		assertNull(AdManager.get(10));
		assertEquals(10, Adskit._l.getChildCount());
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) a.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, lp.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		assertEquals(0, lp.getRule(RelativeLayout.ALIGN_PARENT_TOP));

		// an index with no layout does nothing
		Adskit.showAds(10);
		Adskit.hideAds(-1);
		Adskit.requeryAds(10);
		Adskit.setKeywords(10, "a");
		Adskit.moveAds(10, 1);
		Plugin.idle();
		// Still ten children, so none of the out-of-range calls added or removed a view.
		assertEquals(10, Adskit._l.getChildCount());
	}

	@Test
	public void keywordsReachTheNextRequest() {
		Adskit.addAdView("adm", 2, 1, 0);
		Adskit.addAdView("mop", 3, 1, 0);
		Adskit.addAdView("dbg", 1, 1, 0);
		for (int i = 0; i < 3; i++) {
			Adskit.setKeywords(i, "k1,k2");
			Adskit.requeryAds(i);
		}
		// Cleared so the assertion sees a request made during this idle.
		AdRequest.last = null;
		Plugin.idle();
		// The provider-2 request carries the keywords as a list, MoPubView gets them joined by
		// commas, and the box shows the key followed by the keywords.
		assertEquals(Arrays.asList("k1", "k2"), AdRequest.last.keywords);
		assertEquals("k1,k2", ((MoPubView) ad(1).getChildAt(0)).keywords);
		assertEquals("dbg k1,k2", ((TextView) ad(2).getChildAt(0)).getText().toString());
	}

	@Test
	public void headerOnSquareAdMobOnly() {
		// The header setting is static, so the finally block resets it for the other tests.
		Adskit.setUseHeader(true);
		try {
			Adskit.addAdView("sq", 2, 2, 0);
			Adskit.addAdView("bn", 2, 1, 0);
			Adskit.showAds(0);
			Adskit.showAds(1);
			Plugin.idle();
		} finally {
			Adskit.setUseHeader(false);
		}
		// The square provider-2 layout gets a header TextView ahead of its AdView, while the
		// banner gets none.
		assertEquals(2, ad(0).getChildCount());
		assertEquals("Sponsored Links", ((TextView) ad(0).getChildAt(0)).getText().toString());
		assertTrue(ad(0).getChildAt(1) instanceof AdView);
		assertEquals(1, ad(1).getChildCount());
	}

	@Test
	public void configurationChangeRebuildsSmartBannersOnly() {
		Adskit.addAdView("smart", 2, 5, 0);
		Adskit.addAdView("bn", 2, 1, 0);
		Adskit.addAdView("smartxy", 3, 5, 10, 20);
		Adskit.addAdView("smartxy", 2, 5, 10, 20);
		for (int i = 0; i < 4; i++) Adskit.showAds(i);
		Plugin.idle();
		View smart = ad(0).getChildAt(0), bn = ad(1).getChildAt(0);
		Configuration cfg = new Configuration(c.get().getResources().getConfiguration());
		// Flips the orientation so the configuration really changes.
		cfg.orientation = cfg.orientation == Configuration.ORIENTATION_PORTRAIT ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
		c.configurationChange(cfg);
		assertSame(c.get(), Core.activity); // handled, not recreated
		// The type-5 smart banner gets a new provider view, while the type-1 banner keeps its old
		// one.
		assertNotSame(smart, ad(0).getChildAt(0));
		assertTrue(ad(0).getChildAt(0) instanceof AdView);
		assertSame(bn, ad(1).getChildAt(0));
		// a smart banner placed at x/y keeps its margins once rebuilt
		for (int i = 2; i < 4; i++) assertEquals(20, ((ViewGroup.MarginLayoutParams) ad(i).getChildAt(0).getLayoutParams()).topMargin);
	}
}
