import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import up.Adskit;
import up.Analytics;
import up.Inapp;
import up.Plugin;
import up.PluginActivity;

/**
 * Starts the plugin under Robolectric as a device and a game would: `mvn -q -Pexample test`.
 * Plugin (src/test/java/up) plays the device: here it installs the store's billing stand-in.
 * The Unity stand-in prints every callback the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() {
		// The device's part: the store's billing service, where the plugin's bind finds it.
		Plugin.installStore();

		// Android launches the game's activity.
		PluginActivity activity = Robolectric.buildActivity(PluginActivity.class).setup().get();
		// Start-up work posted to the main thread runs here, before the game makes its calls.
		Plugin.idle();

		// The game's part.
		Adskit.addAdView("banner-key", 1, 1, 7);
		// Index 0 is the banner added just above; layouts are numbered in the order they were
		// added.
		Adskit.showAds(0);
		Adskit.addInterstitialAd("interstitial-key");
		Adskit.preloadInterstitialAd(0);
		Inapp.requestBillingSupported();
		System.out.println("Analytics.track(\"menu\") = " + Analytics.track("menu"));
		// The calls above are only posted; they take effect here, before the tracker's pages are
		// read.
		Plugin.idle();
		System.out.println("Pages the analytics tracker was sent: " + GoogleAnalyticsTracker.pageViews);
		System.out.println("Started " + activity.getClass().getName());
	}
}
