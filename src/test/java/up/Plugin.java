package up;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helper: starts the plugin as Android does and plays the main looper. */
final class Plugin {
	private Plugin() {
	}

	/** Builds PluginActivity through create, start, resume; the game's message log starts empty. */
	static ActivityController<PluginActivity> start() {
		UnityPlayer.messages.clear();
		return Robolectric.buildActivity(PluginActivity.class).setup();
	}

	/** Runs the work posted to the main thread. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sets a manifest meta-data value and starts the application again so that it is read. */
	static void meta(String key, Object value) throws Exception {
		PluginApplication app = (PluginApplication) RuntimeEnvironment.getApplication();
		Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		if (value == null) meta.remove(key);
		else if (value instanceof Boolean) meta.putBoolean(key, (Boolean) value);
		else meta.putString(key, value.toString());
		app.onCreate();
	}
}
