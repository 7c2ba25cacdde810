/*
 * Static hub between the Android process, the plugin's modules and the Unity game.
 * Application_OnCreate must run first: it fills application, packageName, the SDK level, the
 * debuggable flag, the main-thread handler and the module switches, and every helper here that
 * touches application or handler depends on that. Each lifecycle entry point hands straight to
 * Config. Activity_OnCreate also records the activity and starts PluginReceiver. Answers reach the
 * game by method name through Callback, and alerts are kept by PluginReceiver and scheduled with
 * the alarm service.
 */
package up;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

/**
 * The hub: keeps the application and activity, reads the module switches from the manifest's
 * meta-data, fans the lifecycle out through Config and sends the answers to the game.
 */
public final class Core
{
	/** The game object that receives every UnitySendMessage. */
	public static final String CALLBACK_OBJECT = "PluginUnity";

	/**
	 * These are null until Application_OnCreate and Activity_OnCreate set them, so getPrefBoolean,
	 * getScreenDensity and the other helpers must not be called before then.
	 */
	protected static PluginApplication application = null;
	protected static PluginActivity activity = null;
	protected static String packageName = null;
	protected static int androidSDKVersion = 0;
	/**
	 * True when the application info flags mark the app as debuggable.
	 */
	protected static boolean androidDebug = false;

	/** Module switches, from the manifest's USE_* meta-data. */
	protected static boolean useAdskit, useInapp, useGameServices, useMmusia, useAnalytics;
	protected static boolean useAnalyticsV1, useAnalyticsV4, useOgury;
	protected static boolean metaIsAmazon;

	/**
	 * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
	 */
	private static Handler handler = null;

	private Core() {
	}

	protected static final void Application_OnCreate(PluginApplication app) {
		application = app;
		packageName = app.getPackageName();
		androidSDKVersion = Build.VERSION.SDK_INT;
		androidDebug = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		handler = new Handler(Looper.getMainLooper());
		try {
			// If the package lookup throws and ex does not rethrow, every switch keeps its default
			// false and no module is switched on. Config.Application_OnCreate still runs after the
			// catch.
			BundleEx meta = new BundleEx(app.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA));
			useAdskit = meta.getBoolean("USE_ADSKIT", false);
			useInapp = meta.getBoolean("USE_INAPP", false);
			useGameServices = meta.getBoolean("USE_GAMESERVICES", false);
			useMmusia = meta.getBoolean("USE_MMUSIA", false);
			useAnalytics = meta.getBoolean("USE_ANALYTICS", false);
			useAnalyticsV1 = meta.getBoolean("USE_ANALYTICS_V1", false);
			useAnalyticsV4 = meta.getBoolean("USE_ANALYTICS_V4", false);
			useOgury = meta.getBoolean("USE_OGURY", false);
			metaIsAmazon = meta.getBoolean("IS_AMAZON", false);
		}
		catch (PackageManager.NameNotFoundException e) {
			ex(e);
		}
		// Config's hook comes last, once application, handler and the switches are set.
		Config.Application_OnCreate(app);
	}

	protected static final void Application_OnTerminate() {
		Config.Application_OnTerminate();
	}

	protected static final void Activity_OnCreate(PluginActivity a, Bundle savedState) {
		// The activity is recorded before Config fans out, so layouts built with Core.activity and
		// GameServices' start hook find it.
		activity = a;
		Config.Activity_OnCreate(a);
		PluginReceiver.startup(savedState);
		FeaturesWrapper.getInstance().setSystemUiVisibility(a.getWindow().getDecorView());
	}

	protected static final void Activity_OnDestroy() {
		Config.Activity_OnDestroy();
	}

	protected static final void Activity_OnPause() {
		Config.Activity_OnPause();
	}

	protected static final void Activity_OnResume() {
		Config.Activity_OnResume();
	}

	protected static final void Activity_OnStart() {
		Config.Activity_OnStart();
	}

	protected static final void Activity_OnStop() {
		Config.Activity_OnStop();
	}

	protected static final void Activity_onActivityResult(int requestCode, int resultCode, Intent data) {
		Config.Activity_onActivityResult(requestCode, resultCode, data);
	}

	protected static final void Activity_onConfigurationChanged(Configuration config) {
		Config.Activity_onConfigurationChanged(config);
	}

	public static final void Callback(String method, String message) {
		if (Config.debug) Debug.v("Core.Callback " + method + " " + message);
		// The message goes to the game object named CALLBACK_OBJECT. method names the script
		// method to call, and message is its single string argument.
		UnityPlayer.UnitySendMessage(CALLBACK_OBJECT, method, message);
	}

	/** Runs r later on the main thread, never inline. */
	public static final void postRunnable(Runnable r) {
		handler.post(r);
	}

	public static final float getScreenDensity() {
		return application.getResources().getDisplayMetrics().density;
	}

	public static final String getAppVersionName() {
		try {
			// Returns an empty string when the lookup throws and ex does not rethrow.
			return application.getPackageManager().getPackageInfo(packageName, 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e) {
			ex(e);
			return "";
		}
	}

	public static final int getAndroidSDKVersion() {
		return androidSDKVersion;
	}

	/** The drawable's id, or 0 when the package has none by that name. */
	public static final int getRDrawable(String name) {
		return application.getResources().getIdentifier(name, "drawable", packageName);
	}

	public static final boolean IsGoogleTV() {
		return FeaturesWrapper.getInstance().hasSystemFeature(application, "com.google.android.tv");
	}

	public static final boolean getPrefBoolean(String key, boolean defValue) {
		return application.getSharedPreferences(packageName, Context.MODE_PRIVATE).getBoolean(key, defValue);
	}

	public static final void setPrefBoolean(String key, boolean value) {
		// All preferences share the private file named after the package. apply updates the
		// in-memory value at once and writes to disk in the background.
		application.getSharedPreferences(packageName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}

	/** "a,b" gives {"a","b"}; null or empty gives null. */
	public static final String[] splitString(String s) {
		// A string without a comma gives a one-element array. String.split drops trailing empty
		// pieces, so "a,b," gives {"a","b"}, while "a,,b" keeps an empty middle entry.
		return (s == null || s.length() == 0) ? null : s.split(",");
	}

	/** Rethrows wrapped when Config.throwError, else prints when Config.debug. */
	public static final void ex(Exception e) {
		// With neither throwError nor debug set, the exception is dropped silently and the caller
		// carries on.
		if (Config.throwError) throw new RuntimeException(e);
		if (Config.debug) e.printStackTrace();
	}

	/**
	 * Keeps the alert in alerts.dat and sets an alarm that broadcasts to PluginReceiver at time
	 * (epoch ms); alerts at different times have their own alarms.
	 */
	public static final void addAlert(long time, String title, String content, String trackPage) {
		if (Config.debug) Debug.v("Core.addAlert");
		PluginReceiver.addAlert(time, title, content, trackPage);
		AlarmManager am = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
		// The data URI carries the time, so intents for different times are not equal and get
		// separate PendingIntents even though the request code is always 0. Two alerts at the same
		// time share one PendingIntent, and the later set replaces the earlier alarm.
		Intent in = new Intent(application, PluginReceiver.class).setData(Uri.parse("alert:" + time));
		PendingIntent pi = PendingIntent.getBroadcast(application, 0, in, PendingIntent.FLAG_IMMUTABLE);
		// RTC_WAKEUP takes wall-clock epoch milliseconds and wakes the device if it is asleep.
		am.set(AlarmManager.RTC_WAKEUP, time, pi);
	}

	public static final void clearAlerts() {
		if (Config.debug) Debug.v("Core.clearAlerts");
		PluginReceiver.clearAlerts();
	}

	/** Answers Core_onAlertsLoaded with the alerts in Base64. */
	public static final void getAlerts() {
		if (Config.debug) Debug.v("Core.getAlerts");
		PluginReceiver.getAlerts();
	}
}
