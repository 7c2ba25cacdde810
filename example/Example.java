import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import up.Adskit;
import up.Analytics;
import up.Inapp;
import up.PluginActivity;

/**
 * Starts the plugin under Robolectric as a device and a game would: `mvn -q -Pexample test`.
 * The Unity stand-in prints every callback the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() {
		// The device's part: the store's billing service, where the plugin's bind finds it.
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ComponentName store = new ComponentName("com.android.vending", InAppBillingService.class.getName());
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(store);
		shadowOf(app.getPackageManager()).addIntentFilterForService(store, new IntentFilter(bind.getAction()));
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, store,
				Robolectric.setupService(InAppBillingService.class).onBind(bind));

		// Android launches the game's activity.
		PluginActivity activity = Robolectric.buildActivity(PluginActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		// The game's part.
		Adskit.addAdView("banner-key", 1, 1, 7);
		Adskit.showAds(0);
		Adskit.addInterstitialAd("interstitial-key");
		Adskit.preloadInterstitialAd(0);
		Inapp.requestBillingSupported();
		System.out.println("Analytics.track(\"menu\") = " + Analytics.track("menu"));
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Pages the analytics tracker was sent: " + GoogleAnalyticsTracker.pageViews);
		System.out.println("Started " + activity.getClass().getName());
	}
}
