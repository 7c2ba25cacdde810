/*
 * Holds the library's version string, the build_date constant, the log tag and three global
 * switches, and routes each lifecycle event of the host application or activity to the plugin
 * modules. The switches are plain mutable statics that are read at call time. Inapp and GameHelper
 * test verbose before their trace logging, and Inapp tests debug before logging its public entry
 * points. The Core flags are also read on every call, so a module enabled after
 * Application_OnCreate still receives later activity events without ever having seen its
 * application start.
 */
package up;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Static hub that fans each application and activity lifecycle event out to the enabled modules.
 * Every method calls the modules in the same order (Adskit, Inapp, GameServices, Mmusia,
 * Analytics), and a module is called only when its Core flag is set.
 */
final class Config
{
	public static final String lib_version = "0.72";
	public static final int build_date = 1421403174;
	public static final String log_tag = "--== Plugin Unity ==--";
	/**
	 * Mutable at runtime, so tracing can be switched on after start-up; modules test it before
	 * each Debug.v call.
	 */
	public static boolean verbose = false;
	/**
	 * In the shown code this gates only the logging of Inapp's public entry points, while verbose
	 * gates lifecycle and GameHelper tracing.
	 */
	public static boolean debug = false;
	public static boolean throwError = false;
	
	/**
	 * Private constructor: the class is a static namespace and is never instantiated.
	 */
	private Config() {
	}
	
	/**
	 * Called with the application instance before any activity exists; modules read their manifest
	 * meta-data here, as Inapp does for its key and sandbox flag.
	 */
	protected static final void Application_OnCreate(PluginApplication app) {
		if (Core.useAdskit) Adskit.Application_OnCreate(app);
		if (Core.useInapp) Inapp.Application_OnCreate(app);
		if (Core.useGameServices) GameServices.Application_OnCreate(app);
		if (Core.useMmusia) Mmusia.Application_OnCreate(app);
		if (Core.useAnalytics) Analytics.Application_OnCreate(app);
	}
	
	protected static final void Application_OnTerminate() {
		if (Core.useAdskit) Adskit.Application_OnTerminate();
		if (Core.useInapp) Inapp.Application_OnTerminate();
		if (Core.useGameServices) GameServices.Application_OnTerminate();
		if (Core.useMmusia) Mmusia.Application_OnTerminate();
		if (Core.useAnalytics) Analytics.Application_OnTerminate();
	}
	
	/**
	 * Inapp creates its billing helper in this call, so its later purchase and restore calls
	 * depend on this having run for the current activity.
	 */
	protected static final void Activity_OnCreate(PluginActivity activity) {
		if (Core.useAdskit) Adskit.Activity_OnCreate(activity);
		if (Core.useInapp) Inapp.Activity_OnCreate(activity);
		if (Core.useGameServices) GameServices.Activity_OnCreate(activity);
		if (Core.useMmusia) Mmusia.Activity_OnCreate(activity);
		if (Core.useAnalytics) Analytics.Activity_OnCreate(activity);
	}
	
	/**
	 * Modules release per-activity objects here; Inapp disposes and nulls its helper, so its
	 * non-sandbox purchase requests are skipped until the next Activity_OnCreate.
	 */
	protected static final void Activity_OnDestroy() {
		if (Core.useAdskit) Adskit.Activity_OnDestroy();
		if (Core.useInapp) Inapp.Activity_OnDestroy();
		if (Core.useGameServices) GameServices.Activity_OnDestroy();
		if (Core.useMmusia) Mmusia.Activity_OnDestroy();
		if (Core.useAnalytics) Analytics.Activity_OnDestroy();
	}
	
	protected static final void Activity_OnPause() {
		if (Core.useAdskit) Adskit.Activity_OnPause();
		if (Core.useInapp) Inapp.Activity_OnPause();
		if (Core.useGameServices) GameServices.Activity_OnPause();
		if (Core.useMmusia) Mmusia.Activity_OnPause();
		if (Core.useAnalytics) Analytics.Activity_OnPause();
	}
	
	protected static final void Activity_OnResume() {
		if (Core.useAdskit) Adskit.Activity_OnResume();
		if (Core.useInapp) Inapp.Activity_OnResume();
		if (Core.useGameServices) GameServices.Activity_OnResume();
		if (Core.useMmusia) Mmusia.Activity_OnResume();
		if (Core.useAnalytics) Analytics.Activity_OnResume();
	}
	
	protected static final void Activity_OnStart() {
		if (Core.useAdskit) Adskit.Activity_OnStart();
		if (Core.useInapp) Inapp.Activity_OnStart();
		if (Core.useGameServices) GameServices.Activity_OnStart();
		if (Core.useMmusia) Mmusia.Activity_OnStart();
		if (Core.useAnalytics) Analytics.Activity_OnStart();
	}
	
	protected static final void Activity_OnStop() {
		if (Core.useAdskit) Adskit.Activity_OnStop();
		if (Core.useInapp) Inapp.Activity_OnStop();
		if (Core.useGameServices) GameServices.Activity_OnStop();
		if (Core.useMmusia) Mmusia.Activity_OnStop();
		if (Core.useAnalytics) Analytics.Activity_OnStop();
	}
	
	/**
	 * Every enabled module gets every result whatever the requestCode, so each module must ignore
	 * codes it did not issue, as Inapp does by comparing against its own REQUEST_CODE.
	 */
	protected static final void Activity_onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Core.useAdskit) Adskit.Activity_onActivityResult(requestCode, resultCode, data);
		if (Core.useInapp) Inapp.Activity_onActivityResult(requestCode, resultCode, data);
		if (Core.useGameServices) GameServices.Activity_onActivityResult(requestCode, resultCode, data);
		if (Core.useMmusia) Mmusia.Activity_onActivityResult(requestCode, resultCode, data);
		if (Core.useAnalytics) Analytics.Activity_onActivityResult(requestCode, resultCode, data);
	}
	
	protected static final void Activity_onConfigurationChanged(Configuration config) {
		if (Core.useAdskit) Adskit.Activity_onConfigurationChanged(config);
		if (Core.useInapp) Inapp.Activity_onConfigurationChanged(config);
		if (Core.useGameServices) GameServices.Activity_onConfigurationChanged(config);
		if (Core.useMmusia) Mmusia.Activity_onConfigurationChanged(config);
		if (Core.useAnalytics) Analytics.Activity_onConfigurationChanged(config);
	}
	
}
