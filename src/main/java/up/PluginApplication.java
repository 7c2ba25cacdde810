/*
 * Application subclass that forwards creation and termination to Core, calling Core after
 * super.onCreate and before super.onTerminate.
 */
package up;

import android.app.Application;

public final class PluginApplication extends Application {

    @Override
	public void onCreate() {
    	if (Config.debug) {
			Debug.v("Application.onCreate");
		}
        super.onCreate();
        Core.Application_OnCreate(this);
    }

    @Override
	public void onTerminate() {
        if (Config.debug) {
			Debug.v("Application.onTerminate");
		}
        Core.Application_OnTerminate();
        super.onTerminate();
    }

}
