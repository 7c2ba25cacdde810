/*
 * Game sign-in module driven by Config's lifecycle fan-out. Activity_OnCreate builds a GameHelper
 * for the activity and registers a listener that turns each sign-in outcome into a Core.Callback
 * with an empty message. Start, stop and activity results are passed to that helper, and
 * Activity_OnDestroy drops it. signIn and signOut post their work to the main thread, while
 * isSignedIn answers at once on the calling thread.
 */
package up;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Game sign-in module: one GameHelper per activity; its answers reach the game through
 * Core.Callback, and the game's calls are posted through Core.postRunnable.
 */
public final class GameServices
{
	/**
	 * Null before the first Activity_OnCreate and after Activity_OnDestroy. Every use checks for
	 * null before calling the helper.
	 */
	protected static GameHelper	_helper;
	
	private GameServices() {
	}
	
	protected static final void Application_OnCreate(PluginApplication app) {
		if (Config.verbose) Debug.v("GameServices.Application_OnCreate");
	}
	
	protected static final void Application_OnTerminate() {
		if (Config.verbose) Debug.v("GameServices.Application_OnTerminate");
	}
	
	protected static final void Activity_OnCreate(PluginActivity activity) {
		if (Config.verbose) Debug.v("GameServices.Activity_OnCreate");
		try {
			// Failures here go to Core.ex, which rethrows only when Config.throwError is set.
			// Otherwise start-up goes on without sign-in.
			_helper = new GameHelper(activity, GameHelper.CLIENT_ALL);
			_helper.setup(new GameHelper.GameHelperListener() {
				public void onSignInSucceeded() {
					Core.Callback("GameServices_onSignInSucceeded", "");
				}
				public void onSignInFailed() {
					Core.Callback("GameServices_onSignInFailed", "");
				}
				public void onSignInCanceled() {
					Core.Callback("GameServices_onSignInCanceled", "");
				}
			});
		}
		catch (Exception e) {
			Core.ex(e);
		}
	}
	
	protected static final void Activity_OnDestroy() {
		if (Config.verbose) Debug.v("GameServices.Activity_OnDestroy");
		_helper = null;
	}
	
	protected static final void Activity_OnPause() {
		if (Config.verbose) Debug.v("GameServices.Activity_OnPause");
	}
	
	protected static final void Activity_OnResume() {
		if (Config.verbose) Debug.v("GameServices.Activity_OnResume");
	}
	
	protected static final void Activity_OnStart() {
		if (Config.verbose) Debug.v("GameServices.Activity_OnStart");
		try {
			// Passes Core.activity, which Core records before Config fans out the create.
			if (_helper != null) _helper.onStart(Core.activity);
		}
		catch (Exception e) {
			Core.ex(e);
		}
	}
	
	protected static final void Activity_OnStop() {
		if (Config.verbose) Debug.v("GameServices.Activity_OnStop");
		try {
			if (_helper != null) _helper.onStop();
		}
		catch (Exception e) {
			Core.ex(e);
		}
	}
	
	protected static final void Activity_onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Config.verbose) Debug.v("GameServices.Activity_onActivityResult");
		try {
			if (_helper != null) _helper.onActivityResult(requestCode, resultCode, data);
		}
		catch (Exception e) {
			Core.ex(e);
		}
	}
	
	protected static final void Activity_onConfigurationChanged(Configuration config) {
		if (Config.verbose) Debug.v("GameServices.Activity_onConfigurationChanged");
	}
	
	/**
	 * Posted, and _helper is checked when the task runs, since the activity may be gone by then.
	 */
	public static final void signIn() {
		if (Config.debug) Debug.v("GameServices.signIn");
		Core.postRunnable(new Runnable() {
			public void run() {
				try {
					if (_helper != null) _helper.beginUserInitiatedSignIn();
				}
				catch (Exception e) {
					Core.ex(e);
				}
			}
		});
	}
	
	public static final void signOut() {
		if (Config.debug) Debug.v("GameServices.signOut");
		Core.postRunnable(new Runnable() {
			public void run() {
				try {
					if (_helper != null) _helper.signOut();
				}
				catch (Exception e) {
					Core.ex(e);
				}
			}
		});
	}
	
	public static final boolean isSignedIn() {
		if (Config.debug) Debug.v("GameServices.isSignedIn");
		// Reads the helper on the calling thread without posting, so it can still report false
		// while a posted signIn has not yet run.
		return _helper != null && _helper.isSignedIn();
	}
}
