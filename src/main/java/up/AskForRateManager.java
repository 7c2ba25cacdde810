package up;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks the player to rate the app on the store; Rate and Never are remembered in the preferences,
 * so that start() asks no more.
 */
final class AskForRateManager
{
	private static final String RATED = "ask4rate_rated";
	private static final String NEVER = "ask4rate_never";

	private AskForRateManager() {
	}

	/** Asks only while the player has neither rated nor said never. */
	protected static final void start() {
		if (Config.debug) Debug.v("AskForRateManager.start");
		// Both keys default to false, so the first call always asks.
		if (!Core.getPrefBoolean(RATED, false) && !Core.getPrefBoolean(NEVER, false)) show();
	}

	protected static final void show() {
		if (Config.debug) Debug.v("AskForRateManager.show");
		AlertDialog.Builder dialog = new AlertDialog.Builder(Core.activity);
		dialog.setTitle("Rate this app");
		dialog.setMessage("If you enjoy this app, would you take a moment to rate it? Thanks for your support!");
		dialog.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				// This is saved before the store is opened, so the player counts as rated even
				// when the store cannot be launched.
				Core.setPrefBoolean(RATED, true);
				try {
					// Without a store app to take market: links this throws, and Core.ex handles
					// it.
					Core.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Core.packageName)));
				}
				catch (Exception e) {
					Core.ex(e);
				}
			}
		});
		// Later saves nothing, so the next start() asks again.
		dialog.setNeutralButton("Later", null);
		dialog.setNegativeButton("Never", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				Core.setPrefBoolean(NEVER, true);
			}
		});
		dialog.show();
	}
}
