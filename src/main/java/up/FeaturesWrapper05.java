/*
 * Adds the PackageManager feature lookup, which answers false when the context or its package
 * manager is null.
 */
package up;

import android.content.Context;
import android.content.pm.PackageManager;

class FeaturesWrapper05 extends FeaturesWrapper {
	public boolean hasSystemFeature(Context c, String feature) {
		if (c == null) return (false);
		PackageManager p = c.getPackageManager();
		if (p == null) return (false);
		return (p.hasSystemFeature(feature));
	}
}
