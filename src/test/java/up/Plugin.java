package up;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helper (the example uses it too): the device's part, as Robolectric plays it. */
public final class Plugin {
	private Plugin() {
	}

	/** Builds PluginActivity through create, start, resume; the game's message log starts empty. */
	static ActivityController<PluginActivity> start() {
		// Cleared before the build, so messages sent while creating are kept.
		UnityPlayer.messages.clear();
		return Robolectric.buildActivity(PluginActivity.class).setup();
	}

	/** Runs the work posted to the main thread. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sets a manifest meta-data value and starts the application again so that it is read. */
	static void meta(String key, Object value) throws Exception {
		PluginApplication app = (PluginApplication) RuntimeEnvironment.getApplication();
		// The package manager's own bundle, so the application reads the change on onCreate.
		Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		// null removes the key; a Boolean is stored as a boolean, anything else as its string.
		if (value == null) meta.remove(key);
		else if (value instanceof Boolean) meta.putBoolean(key, (Boolean) value);
		else meta.putString(key, value.toString());
		// A PluginException from start-up reaches the caller, which tests rely on.
		app.onCreate();
	}

	/** The device's part: installs the store's billing service where IabHelper's bind finds it. */
	public static void installStore() {
		Application app = RuntimeEnvironment.getApplication();
		// Action and package both set, as the bind to the store's service requires.
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		ComponentName store = new ComponentName("com.android.vending", InAppBillingService.class.getName());
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(store);
		shadowOf(app.getPackageManager()).addIntentFilterForService(store, new IntentFilter(bind.getAction()));
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, store,
				Robolectric.setupService(InAppBillingService.class).onBind(bind));
	}
}
