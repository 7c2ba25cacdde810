/*
 * Forwards application lifecycle events and page tracking to one of two Google Analytics backends,
 * Analytics_v1 or Analytics_v4, chosen by flags in Core. The Activity hooks are empty, so only
 * Application_OnCreate and Application_OnTerminate reach a backend. Tracking sends nothing until
 * the backend's Application_OnCreate has started its session.
 */
package up;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Chooses one analytics backend. useAnalyticsV1 wins over useAnalyticsV4; with neither set, every
 * call does nothing and track returns false.
 */
public final class Analytics
{
	private Analytics() {
	}

	protected final static void Application_OnCreate(PluginApplication p_app) {
		if(Config.verbose)
			Debug.v("Analytics.Application_OnCreate");

		// The flags are read on every call, so changing them between create and terminate could
		// start one backend and stop the other.
		if(Core.useAnalyticsV1)
		{
			Analytics_v1.Application_OnCreate(p_app);
		}
		else
		if(Core.useAnalyticsV4)
		{
			Analytics_v4.Application_OnCreate(p_app);
		}
	}

	protected final static void Application_OnTerminate() {
		if(Config.verbose)
			Debug.v("Analytics.Application_OnTerminate");

		if(Core.useAnalyticsV1)
		{
			Analytics_v1.Application_OnTerminate();
		}
		else
		if(Core.useAnalyticsV4)
		{
			Analytics_v4.Application_OnTerminate();
		}
	}

	protected static final void Activity_OnCreate(PluginActivity p_a) {}
	protected static final void Activity_OnDestroy() {}
	protected static final void Activity_OnPause() {}
	protected static final void Activity_OnResume() {}
	protected static final void Activity_OnStart() {}
	protected static final void Activity_OnStop() {}
	protected static final void Activity_onActivityResult(int p_reqe,int p_res,Intent p_data) {}
	protected static final void Activity_onConfigurationChanged(Configuration p_c) {}


	public final static boolean track(String p_n) {
		if(Config.debug)
			Debug.v("Analytics.track " + p_n);

		// The backend's result is returned as is. True does not prove a hit was sent, because both
		// backends return true when they have no tracker.
		return Core.useAnalyticsV1 ? Analytics_v1.track(p_n) :
		       Core.useAnalyticsV4 ? Analytics_v4.track(p_n) : false;
	}

	public final static boolean trackAndDispatch(String p_n) {
		if(Config.debug)
			Debug.v("Analytics.trackAndDispatch " + p_n);

		return Core.useAnalyticsV1 ? Analytics_v1.trackAndDispatch(p_n) :
		       Core.useAnalyticsV4 ? Analytics_v4.trackAndDispatch(p_n) : false;
	}
};
