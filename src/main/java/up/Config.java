package up;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Static hub that fans each application and activity lifecycle event out to the enabled modules.
 * Every method calls the modules in the same order (K, P, G, M, A), and a module is called only
 * when its Core flag is set.
 */
final class Config
{
	public static final String lib_version = "0.72";
	public static final int build_date = 1421403174;
	public static final String log_tag = "--== Plugin Unity ==--";
	/**
	 * Mutable switches read across the package; verbose gates the lifecycle trace logs and debug
	 * gates the trace logs of the public entry points.
	 */
	public static boolean verbose = false;
	public static boolean debug = false;
	public static boolean throwError = false;
	
	private Config() {
	}
	
	/**
	 * A module whose flag is false never receives this call, so its own lifecycle methods must not
	 * assume it ran.
	 */
	protected static final void Application_OnCreate(PluginApplication app) {
		if (Core.useK) Adskit.Application_OnCreate(app);
		if (Core.useP) Inapp.Application_OnCreate(app);
		if (Core.useG) GameServices.Application_OnCreate(app);
		if (Core.useM) Mmusia.Application_OnCreate(app);
		if (Core.useA) Analytics.Application_OnCreate(app);
	}
	
	/**
	 * Called in the same order as creation, not the reverse.
	 */
	protected static final void Application_OnTerminate() {
		if (Core.useK) Adskit.Application_OnTerminate();
		if (Core.useP) Inapp.Application_OnTerminate();
		if (Core.useG) GameServices.Application_OnTerminate();
		if (Core.useM) Mmusia.Application_OnTerminate();
		if (Core.useA) Analytics.Application_OnTerminate();
	}
	
	protected static final void Activity_OnCreate(PluginActivity activity) {
		if (Core.useK) Adskit.Activity_OnCreate(activity);
		if (Core.useP) Inapp.Activity_OnCreate(activity);
		if (Core.useG) GameServices.Activity_OnCreate(activity);
		if (Core.useM) Mmusia.Activity_OnCreate(activity);
		if (Core.useA) Analytics.Activity_OnCreate(activity);
	}
	
	protected static final void Activity_OnDestroy() {
		if (Core.useK) Adskit.Activity_OnDestroy();
		if (Core.useP) Inapp.Activity_OnDestroy();
		if (Core.useG) GameServices.Activity_OnDestroy();
		if (Core.useM) Mmusia.Activity_OnDestroy();
		if (Core.useA) Analytics.Activity_OnDestroy();
	}
	
	protected static final void Activity_OnPause() {
		if (Core.useK) Adskit.Activity_OnPause();
		if (Core.useP) Inapp.Activity_OnPause();
		if (Core.useG) GameServices.Activity_OnPause();
		if (Core.useM) Mmusia.Activity_OnPause();
		if (Core.useA) Analytics.Activity_OnPause();
	}
	
	protected static final void Activity_OnResume() {
		if (Core.useK) Adskit.Activity_OnResume();
		if (Core.useP) Inapp.Activity_OnResume();
		if (Core.useG) GameServices.Activity_OnResume();
		if (Core.useM) Mmusia.Activity_OnResume();
		if (Core.useA) Analytics.Activity_OnResume();
	}
	
	protected static final void Activity_OnStart() {
		if (Core.useK) Adskit.Activity_OnStart();
		if (Core.useP) Inapp.Activity_OnStart();
		if (Core.useG) GameServices.Activity_OnStart();
		if (Core.useM) Mmusia.Activity_OnStart();
		if (Core.useA) Analytics.Activity_OnStart();
	}
	
	protected static final void Activity_OnStop() {
		if (Core.useK) Adskit.Activity_OnStop();
		if (Core.useP) Inapp.Activity_OnStop();
		if (Core.useG) GameServices.Activity_OnStop();
		if (Core.useM) Mmusia.Activity_OnStop();
		if (Core.useA) Analytics.Activity_OnStop();
	}
	
	/**
	 * Each enabled module gets every result, whatever the request code, so each module filters on
	 * its own request code.
	 */
	protected static final void Activity_onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Core.useK) Adskit.Activity_onActivityResult(requestCode, resultCode, data);
		if (Core.useP) Inapp.Activity_onActivityResult(requestCode, resultCode, data);
		if (Core.useG) GameServices.Activity_onActivityResult(requestCode, resultCode, data);
		if (Core.useM) Mmusia.Activity_onActivityResult(requestCode, resultCode, data);
		if (Core.useA) Analytics.Activity_onActivityResult(requestCode, resultCode, data);
	}
	
	protected static final void Activity_onConfigurationChanged(Configuration config) {
		if (Core.useK) Adskit.Activity_onConfigurationChanged(config);
		if (Core.useP) Inapp.Activity_onConfigurationChanged(config);
		if (Core.useG) GameServices.Activity_onConfigurationChanged(config);
		if (Core.useM) Mmusia.Activity_onConfigurationChanged(config);
		if (Core.useA) Analytics.Activity_onConfigurationChanged(config);
	}
	
}
