/*
 * Adds switching a view to software layer rendering and ignores a null view; feature lookup is
 * inherited.
 */
package up;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class FeaturesWrapper11 extends FeaturesWrapper05 {
	public void setLayerTypeSofware(View v) {
		if (v != null) v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
}
