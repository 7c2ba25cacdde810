/*
 * Unity's player activity, extended to pass every lifecycle step to Core. Core's hook runs after
 * super on create, start, resume, activity results and configuration changes, and before super on
 * pause, stop and destroy. The modules therefore see a fully set-up activity when they start, and
 * an intact one while they shut down.
 */
package up;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * Forwards activity lifecycle to Core: after super on create, before super on destroy.
 */
public class PluginActivity extends UnityPlayerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (Config.debug) {
			Debug.v("Activity.onCreate");
		}
		super.onCreate(savedInstanceState);
		// savedInstanceState is null on a fresh launch and reaches PluginReceiver.startup through
		// Core.
		Core.Activity_OnCreate(this, savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		if (Config.debug) {
			Debug.v("Activity.onDestroy");
		}
		Core.Activity_OnDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Core.Activity_OnPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Core.Activity_OnResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Core.Activity_OnStart();
	}

	@Override
	protected void onStop() {
		Core.Activity_OnStop();
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes on, whichever module started it, and reaches IabHelper and
		// GameServices through Config.
		Core.Activity_onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Core.Activity_onConfigurationChanged(newConfig);
	}
}
