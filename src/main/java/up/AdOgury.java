/*
 * Starts the Presage SDK with the activity as its context when that activity is created, then on
 * each resume asks it for an interstitial and logs whether one was found. OnCreate has to have run
 * first so the SDK has a context.
 */
package up;

import android.app.Activity;

import io.presage.Presage;
import io.presage.utils.IADHandler;

/**
 * Thin wrapper over the Presage SDK; Adskit calls it only when Core.useOgury is set.
 */
final class AdOgury
{
    public final static void OnCreate(Activity p_a) {
        if(Config.verbose)
            Debug.v("AdOgury.OnCreate");

        Presage.getInstance().setContext(p_a);
        Presage.getInstance().start();
    }

    public final static void OnResume() {
        if(Config.verbose)
            Debug.v("AdOgury.OnResume");

        // Both callbacks only write a log line under Config.verbose and do nothing else.
        Presage.getInstance().adToServe("interstitial", new IADHandler()
        {
            @Override
            public void onAdNotFound() {
                if(Config.verbose)
                    Debug.v("AdOgury.onAdNotFound");
            }

            @Override
            public void onAdFound() {
                if(Config.verbose)
                    Debug.v("AdOgury.onAdFound");
            }
        });
    }

}
