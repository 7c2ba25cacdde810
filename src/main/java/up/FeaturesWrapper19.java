/*
 * Adds immersive full-screen mode: the view gets layout-stable, hide-navigation and full-screen
 * flags plus sticky immersion, and a listener reapplies them whenever the system clears full
 * screen. The layer and feature methods are inherited from the lower API levels.
 */
package up;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.KITKAT)
class FeaturesWrapper19 extends FeaturesWrapper11 {
    /**
     * Combined once into a constant so the initial call and the listener apply an identical set.
     */
    private static final int    FLAGS = 0
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // API 14
            | View.SYSTEM_UI_FLAG_FULLSCREEN // API 16
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // API 19
            ;

	public void setSystemUiVisibility(final View v) {
		if (v != null) {
            v.setSystemUiVisibility(FLAGS);
            v.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                public void onSystemUiVisibilityChange(int visibility) {
                    // Re-apply the flags once the system leaves full screen.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        // noinspection ResourceType
                        v.setSystemUiVisibility(FLAGS);
                    }
                }
            });
		}
	}
}
