/*
 * Lazily creates one instance of the subclass that matches Core.androidSDKVersion: 19 or more, 11
 * or more, 4 or more, or else this base class, whose methods do nothing and report no features.
 * Callers then use that object without checking the API level themselves.
 */
package up;

import android.content.Context;
import android.view.View;

class FeaturesWrapper {
	private static FeaturesWrapper	instance;

	public static FeaturesWrapper getInstance()
	{
		if (instance == null) {
			if (Core.androidSDKVersion >= 19) {
				instance = new FeaturesWrapper19();
			}
			else if (Core.androidSDKVersion >= 11) {
				instance = new FeaturesWrapper11();
			}
			else if (Core.androidSDKVersion >= 4) {
				instance = new FeaturesWrapper05();
			}
			else {
				instance = new FeaturesWrapper();
			}
		}
		return (instance);
	}
	
	public void setLayerTypeSofware(View v) {
	}
	public void setSystemUiVisibility(View v) {
	}
	public boolean hasSystemFeature(Context c, String feature) {
		return (false);
	}
}
