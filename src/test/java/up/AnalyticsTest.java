/*
 * Tests how Analytics chooses a backend from manifest flags and prefixes page names with "/1.0/".
 * With USE_ANALYTICS_V1 on, pages go to GoogleAnalyticsTracker, whose static pageViews and
 * dispatched record what arrived. With only V4 on, Tracker.hits records screen hits keyed "&cd".
 * With neither, track and trackAndDispatch return false. Plugin.meta rewrites a flag and reruns
 * the application's onCreate so the choice is made again.
 */
package up;

import static org.junit.Assert.*;

import android.content.Intent;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.gms.analytics.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	@Before
	public void clear() {
		// These records are static and outlive a test, so each test starts from empty.
		GoogleAnalyticsTracker.pageViews.clear();
		GoogleAnalyticsTracker.dispatched = 0;
		Tracker.hits.clear();
	}

	@Test
	public void v1TracksAlertPageThenTracksAndDispatches() {
		// v1 wins over v4 (both on in the manifest); opened from an alert's notification.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), PluginActivity.class).putExtra("trackPage", "alert");
		// Launching with a trackPage extra makes creation track "/1.0/alert" before any call.
		Robolectric.buildActivity(PluginActivity.class, in).setup();
		assertEquals(Arrays.asList("/1.0/alert"), GoogleAnalyticsTracker.pageViews);
		assertTrue(Analytics.track("menu"));
		// track alone hands nothing on; dispatched stays 0.
		assertEquals(0, GoogleAnalyticsTracker.dispatched);
		assertTrue(Analytics.trackAndDispatch("end"));
		assertEquals(Arrays.asList("/1.0/alert", "/1.0/menu", "/1.0/end"), GoogleAnalyticsTracker.pageViews);
		// dispatched counts every page view held at dispatch time: alert, menu and end make 3.
		assertEquals(3, GoogleAnalyticsTracker.dispatched);
		assertTrue(Tracker.hits.isEmpty());
	}

	@Test
	public void v4SendsScreen() throws Exception {
		Plugin.meta("USE_ANALYTICS_V1", false);
		// The activity is built after meta so it starts under the new flags.
		Plugin.start();
		assertTrue(Tracker.hits.isEmpty()); // a plain launch tracks nothing
		assertTrue(Analytics.trackAndDispatch("shop"));
		assertEquals(1, Tracker.hits.size());
		assertEquals("/1.0/shop", Tracker.hits.get(0).get("&cd"));
		assertTrue(GoogleAnalyticsTracker.pageViews.isEmpty());
	}

	@Test
	public void noBackendTracksNothing() throws Exception {
		Plugin.meta("USE_ANALYTICS_V1", false);
		Plugin.meta("USE_ANALYTICS_V4", false);
		// false tells the caller nothing was tracked.
		assertFalse(Analytics.track("menu"));
		assertFalse(Analytics.trackAndDispatch("menu"));
		assertTrue(GoogleAnalyticsTracker.pageViews.isEmpty());
		assertTrue(Tracker.hits.isEmpty());
	}
}
