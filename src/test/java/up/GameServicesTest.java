/*
 * Tests that a sign-in wish survives stops and relaunches until sign-out or a failing activity
 * result clears it. signIn connects asynchronously: isSignedIn stays false until Plugin.idle runs
 * the posted work, then GameServices_onSignInSucceeded reaches the game. Stopping the activity
 * disconnects and starting it again reconnects. restart destroys the activity and builds a fresh
 * one whose start clears the message log, so a remembered wish shows as a new OK message. result
 * delivers an activity result with no data intent.
 */
package up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {
	private static final String OK = "GameServices_onSignInSucceeded()";

	/** Closes the activity and opens a new one, as a relaunch of the game does. */
	private static ActivityController<PluginActivity> restart(ActivityController<PluginActivity> c) {
		// The old activity is destroyed first, so its hooks run before the new one's.
		c.pause().stop().destroy();
		c = Plugin.start();
		Plugin.idle();
		return c;
	}

	private static void result(ActivityController<PluginActivity> c, int request, int code) {
		shadowOf(c.get()).callOnActivityResult(request, code, null);
	}

	@Test
	public void signInIsRememberedUntilSignOut() {
		ActivityController<PluginActivity> c = Plugin.start();
		Plugin.idle();
		assertFalse(GameServices.isSignedIn());
		GameServices.signIn();
		// Still false: the connection completes only after idle.
		assertFalse(GameServices.isSignedIn());
		Plugin.idle();
		assertEquals(Arrays.asList(OK), UnityPlayer.messages);
		assertTrue(GameServices.isSignedIn());

		// the same activity stopped and started again reconnects
		c.pause().stop();
		// Stopping disconnects even though the wish is kept.
		assertFalse(GameServices.isSignedIn());
		c.start().resume();
		Plugin.idle();
		assertTrue(GameServices.isSignedIn());

		c = restart(c);
		// The relaunch signs in again on its own, giving one OK in the freshly cleared log.
		assertEquals(Arrays.asList(OK), UnityPlayer.messages);
		assertTrue(GameServices.isSignedIn());

		GameServices.signOut();
		Plugin.idle();
		// signOut is reported to the game as onSignInFailed.
		assertEquals(Arrays.asList(OK, "GameServices_onSignInFailed()"), UnityPlayer.messages);
		assertFalse(GameServices.isSignedIn());

		restart(c);
		// With the wish gone, the relaunch sends nothing and stays signed out.
		assertEquals(Arrays.asList(), UnityPlayer.messages);
		assertFalse(GameServices.isSignedIn());
	}

	@Test
	public void cancelledResolutionAndSignOutResultClearTheWish() {
		ActivityController<PluginActivity> c = Plugin.start();
		GameServices.signIn();
		Plugin.idle();
		// A canceled result for request 1000 gives onSignInCanceled, and the next relaunch does
		// not sign in.
		result(c, 1000, Activity.RESULT_CANCELED);
		assertEquals(Arrays.asList(OK, "GameServices_onSignInCanceled()"), UnityPlayer.messages);
		c = restart(c);
		assertFalse(GameServices.isSignedIn());

		GameServices.signIn();
		Plugin.idle();
		assertTrue(GameServices.isSignedIn());
		// This result gives onSignInFailed and drops the connection; the relaunch below shows the
		// wish is cleared too.
		result(c, 7, 10001);
		assertEquals(Arrays.asList(OK, "GameServices_onSignInFailed()"), UnityPlayer.messages);
		assertFalse(GameServices.isSignedIn());
		restart(c);
		assertFalse(GameServices.isSignedIn());
	}
}
