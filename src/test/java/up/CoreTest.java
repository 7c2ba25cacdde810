/*
 * Tests that lifecycle events reach the enabled modules in a fixed order, watched through verbose
 * log lines under Config.log_tag such as "Inapp.Activity_OnCreate". verbose turns logging on and
 * clears ShadowLog before each test, and quiet turns it off after. hooks keeps the messages that
 * end with a suffix and takes the text before the first '.', so that line gives "Inapp". Further
 * tests check that a module switched off in the manifest is skipped, and that a missing or empty
 * required key makes start-up throw PluginException.
 */
package up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Start and stop. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	@Before
	public void verbose() {
		Config.verbose = true;
		ShadowLog.clear();
	}

	@After
	public void quiet() {
		Config.verbose = false;
	}

	/** The module hooks that logged, in order, under Config.log_tag. */
	private static List<String> hooks(String suffix) {
		List<String> l = new ArrayList<String>();
		for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(Config.log_tag)) {
			// A matching message must contain a '.'; without one, indexOf gives -1 and substring
			// throws.
			if (i.msg.endsWith(suffix)) l.add(i.msg.substring(0, i.msg.indexOf('.')));
		}
		return l;
	}

	@Test
	public void lifecycleReachesEveryModuleInConfigOrder() {
		RuntimeEnvironment.getApplication().onCreate();
		assertEquals(List.of("Adskit", "Inapp", "GameServices", "Analytics", "Analytics_v1"), hooks(".Application_OnCreate"));

		// Clears the application hooks, which would otherwise also match the "_OnCreate" suffix
		// below.
		ShadowLog.clear();
		ActivityController<PluginActivity> c = Plugin.start();
		// Mmusia's activity hook logs under the application's name
		assertEquals(List.of("Adskit", "Inapp", "GameServices", "Mmusia"), hooks("_OnCreate"));
		int ui = c.get().getWindow().getDecorView().getSystemUiVisibility();
		// Start-up leaves the window fullscreen with sticky immersive mode.
		assertTrue((ui & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0 && (ui & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);

		c.pause().stop().destroy();
		// Only Adskit and GameServices log a stop hook.
		assertEquals(List.of("Adskit", "GameServices"), hooks(".Activity_OnStop"));
		assertEquals(List.of("Adskit", "Inapp", "GameServices"), hooks(".Activity_OnDestroy"));
		RuntimeEnvironment.getApplication().onTerminate();
		assertEquals(List.of("Adskit", "GameServices", "Analytics", "Analytics_v1"), hooks(".Application_OnTerminate"));
	}

	@Test
	public void switchedOffModuleIsNotReached() throws Exception {
		// Turning USE_ADSKIT off reruns onCreate, and the next activity skips that module.
		Plugin.meta("USE_ADSKIT", false);
		Plugin.start();
		assertFalse(hooks(".Activity_OnCreate").contains("Adskit"));
		assertTrue(hooks(".Activity_OnCreate").contains("Inapp"));
	}

	@Test
	public void missingKeyStopsStartUp() throws Exception {
		// null removes the key, and the rerun onCreate throws.
		assertThrows(PluginException.class, () -> Plugin.meta("INAPP_PUBLICKEY", null));
		// The key is restored so the next check fails only on ANALYTICS_KEY, where an empty value
		// counts as missing.
		Plugin.meta("INAPP_PUBLICKEY", "key");
		assertThrows(PluginException.class, () -> Plugin.meta("ANALYTICS_KEY", ""));
	}
}
