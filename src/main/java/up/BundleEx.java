/*
 * Reads an application's metadata Bundle without null checks at the call site: each getter returns
 * the given default when the info, its metadata or the key is absent.
 */
package up;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

final class BundleEx
{
	private Bundle  _bundle;

	public BundleEx(ApplicationInfo aInfo) {
		_bundle = (aInfo != null) ? aInfo.metaData : null;
	}

	public boolean getBoolean(String pName,boolean pDefValue) {
		return (_bundle != null && _bundle.containsKey(pName)) ? _bundle.getBoolean(pName) : pDefValue;
	}
	
	public String getString(String pName,String pDefValue) {
		return (_bundle != null && _bundle.containsKey(pName)) ? _bundle.getString(pName) : pDefValue;
	}
};
