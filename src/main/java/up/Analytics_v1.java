/*
 * Google Analytics tracker backend. At application start it reads ANALYTICS_KEY from the
 * application metadata, opens one GoogleAnalyticsTracker session and prefixes every tracked page
 * with the app version name. The static fields are shared by all methods. Tracking does nothing
 * until Application_OnCreate has set _tracker, and Application_OnTerminate stops the session and
 * clears it.
 */
package up;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

final class Analytics_v1
{
	private static GoogleAnalyticsTracker _tracker = null;
	private static String _root = null;
	private static String _trackerKey = null;

	private Analytics_v1() {
	}

	protected final static void Application_OnCreate(PluginApplication p_app) {
		if(Config.verbose)
			Debug.v("Analytics_v1.Application_OnCreate");

		try
		{
			// Page paths take the form /<version>/<name>; for version 1.2 and name menu, track
			// sends /1.2/menu.
			_root = "/" + Core.getAppVersionName() + "/";

			final PackageManager pm = p_app.getPackageManager();
			final ApplicationInfo ai = pm.getApplicationInfo(p_app.getPackageName(),PackageManager.GET_META_DATA);
			final BundleEx metaData = new BundleEx(ai);

			_trackerKey = metaData.getString("ANALYTICS_KEY" , null);
			
			// A missing or empty key is fatal: the PluginException is rethrown below. Other
			// failures, such as a failed package lookup, are only printed.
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
			e.printStackTrace();
		}
	}
	
	protected final static void Application_OnTerminate() {
		if(Config.verbose)
			Debug.v("Analytics_v1.Application_OnTerminate");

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

	private static final Object startSession(String p_id) {
		if(Config.debug)
			Debug.v("Analytics_v1.startSession " + p_id);

		GoogleAnalyticsTracker t = null;
		
		try
		{
			// Only the first call opens a session; later calls return the existing tracker and
			// ignore p_id.
			if(_tracker == null)
			{
				_tracker = GoogleAnalyticsTracker.getInstance();
				_tracker.startNewSession(p_id,Core.application);
			}

			t = _tracker;
		}
		catch(Exception e)
		{
			// With Config.throwError set, any failure becomes a RuntimeException; otherwise the
			// method returns null.
			if(Config.throwError)
				throw new RuntimeException(e);
			
			if(Config.debug)
				e.printStackTrace();
		}

		return t;
	}
	
	private static final boolean endSession() {
		if(Config.debug)
			Debug.v("Analytics_v1.endSession");

		boolean r = false;
		
		try
		{
			if(_tracker != null)
			{
				_tracker.stopSession();
				// Clearing the field lets a later startSession open a fresh session.
				_tracker = null;
			}
			
			r = true;
		}
		catch(Exception e)
		{
			if(Config.throwError)
				throw new RuntimeException(e);
			
			if(Config.debug)
				e.printStackTrace();
		}

		return r;
	}

	public final static boolean track(String p_n) {
		if(Config.debug)
			Debug.v("Analytics_v1.track " + p_n);

		boolean r = false;

		try
		{
			if(_tracker != null)
			{
				_tracker.trackPageView(_root + p_n);
			}

			// True is returned even when no tracker exists, so it only means nothing threw. False
			// means an exception was caught and not rethrown.
			r = true;
		}
		catch(Exception e)
		{
			if(Config.throwError)
				throw new RuntimeException(e);

			if(Config.debug)
				e.printStackTrace();
		}

		return r;
	}

	public final static boolean trackAndDispatch(String p_n) {
		if(Config.debug)
			Debug.v("Analytics_v1.trackAndDispatch " + p_n);

		boolean r = false;
		
		try
		{
			if(_tracker != null)
			{
				_tracker.trackPageView(_root + p_n);
				// dispatch sends the hits queued so far, including the one just tracked.
				_tracker.dispatch();
			}
			
			r = true;
		}
		catch(Exception e)
		{
			if(Config.throwError)
				throw new RuntimeException(e);
			
			if(Config.debug)
				e.printStackTrace();
		}

		return r;
	}
};
