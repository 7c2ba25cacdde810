/*
 * Thin wrappers writing verbose and warning lines to Android's log under Config.log_tag.
 */
package up;

import android.util.Log;

/**
 * Log lines under Config.log_tag.
 */
final class Debug
{
	private Debug() {
	}

	public static final void v(String msg) {
		Log.v(Config.log_tag, msg);
	}

	public static final void w(String msg) {
		Log.w(Config.log_tag, msg);
	}
}
