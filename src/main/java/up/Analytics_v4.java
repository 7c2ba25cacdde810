/*
 * Google Analytics services backend with the same flow as Analytics_v1. Application_OnCreate reads
 * ANALYTICS_KEY from the application metadata and creates one Tracker. Tracking sets the screen
 * name to the version-prefixed path and then sends an app view hit. Failures other than the
 * missing key go to Core.ex rather than being printed or wrapped here.
 */
package up;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

final class Analytics_v4
{
	private static String _trackerKey = null;
	private static String _root = null;
	private static Tracker _tracker = null;
	private static GoogleAnalytics _instance = null;

	private Analytics_v4() {
	}

	protected final static void Application_OnCreate(PluginApplication p_app) {
		if(Config.verbose)
			Debug.v("Analytics_v4.Application_OnCreate");

		try
		{
			_root = "/" + Core.getAppVersionName() + "/";

			final PackageManager pm = p_app.getPackageManager();
			final ApplicationInfo ai = pm.getApplicationInfo(p_app.getPackageName(),PackageManager.GET_META_DATA);
			final BundleEx metaData = new BundleEx(ai);

			_trackerKey = metaData.getString("ANALYTICS_KEY" , null);

			// The key is checked before startSession, so no tracker is created without one.
			if( _trackerKey == null || _trackerKey.length() == 0 )
				throw new PluginException("ANALYTICS_KEY not found !!");

			startSession(_trackerKey);

		}
		catch(PluginException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			Core.ex(e);
		}
	}

	protected final static void Application_OnTerminate() {
		if(Config.verbose)
			Debug.v("Analytics_v4.Application_OnTerminate");

		endSession();
	}

	protected static final void Activity_OnCreate(PluginActivity p_a) {}
	protected static final void Activity_OnDestroy() {}
	protected static final void Activity_OnPause() {}
	protected static final void Activity_OnResume() {}
	protected static final void Activity_OnStart() {}
	protected static final void Activity_OnStop() {}
	protected static final void Activity_onActivityResult(int p_reqe,int p_res,Intent p_data) {}
	protected static final void Activity_onConfigurationChanged(Configuration p_c) {}

	public static final Object startSession(String p_id) {
		if(Config.debug)
			Debug.v("Analytics_v4.startSession " + p_id);

		Tracker t = null;

		try
		{
			// The GoogleAnalytics instance and the tracker are created once; later calls return
			// the cached tracker regardless of p_id.
			if(_tracker == null)
			{
				_instance = GoogleAnalytics.getInstance(Core.application);
				_tracker = _instance.newTracker(p_id);
			}
			
			t = _tracker;
		}
		catch(Exception e)
		{
			Core.ex(e);
		}

		return t;
	}

	public static final boolean endSession() {
		if(Config.debug)
			Debug.v("Analytics_v4.endSession");

		boolean r = false;
		
		try
		{
			if(_tracker != null)
			{
				// Ending only drops the tracker reference; nothing is sent, and the
				// GoogleAnalytics instance stays in _instance.
				_tracker = null;
			}
			
			r = true;
		}
		catch(Exception e)
		{
			Core.ex(e);
		}

		return r;
	}

	public static final boolean track(String p_n) {
		if(Config.debug)
			Debug.v("Analytics_v4.track " + p_n);

		boolean r = false;

		try
		{
			if(_tracker != null)
			{
				// The screen name is set on the shared tracker before the hit is built, so it also
				// applies to later hits until the next track call.
				_tracker.setScreenName(_root + p_n);
				_tracker.send(new HitBuilders.AppViewBuilder().build());
			}

			// True also when no tracker exists; false only after an exception has gone to Core.ex
			// and it returned.
			r = true;
		}
		catch(Exception e)
		{
			Core.ex(e);
		}

		return r;
	}

	public static final boolean trackAndDispatch(String p_n) {
		if(Config.debug)
			Debug.v("Analytics_v4.trackAndDispatch " + p_n);

		// There is no separate dispatch step, so this behaves exactly like track.
		return track(p_n);
	}

};
