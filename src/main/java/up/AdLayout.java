/*
 * Base class of the ad layouts: it starts GONE, and show and hide set both the visible flag and
 * the view's visibility before calling their hook. requery only calls onRequery. The lifecycle
 * hooks are empty, so subclasses override only what they need, and AdManager calls each hook on
 * every layout it keeps.
 */
package up;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Base of the ad layouts: the fields they share, empty lifecycle hooks for them to override, and
 * show/hide/requery. A new layout stays hidden until shown.
 */
public abstract class AdLayout extends LinearLayout
{
	/**
	 * Subclasses fill these in. AdManager.add reads adPos to place the layout, and treats any
	 * value outside 0..8 as the top left.
	 */
	protected int adProvider;
	protected AdType adType;
	protected int adPos;
	/**
	 * Tracks what show and hide last set. It starts false, matching the GONE set in the
	 * constructor.
	 */
	protected boolean visible = false;
	protected String[] keywords;
	protected int marginLeft;
	protected int marginTop;
	protected int theoricalWidth;
	protected int theoricalHeight;

	public AdLayout(Context p_c) {
		super(p_c);
		setVisibility(View.GONE);
	}

	public void onCreate() {
	}

	public void onDestroy() {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onAdConfigurationChanged(Configuration p_c) {
	}

	protected void onShowCallback() {
	}

	protected void onHideCallback() {
	}

	protected void onRequery() {
	}

	/**
	 * The flag and visibility change before onShowCallback, so a subclass that sends its request
	 * there already sees itself visible.
	 */
	public void show() {
		if(Config.debug)
			Debug.v("AdLayout.show");

		visible = true;
		setVisibility(View.VISIBLE);
		onShowCallback();
	}

	public void hide() {
		if(Config.debug)
			Debug.v("AdLayout.hide");

		visible = false;
		setVisibility(View.GONE);
		onHideCallback();
	}

	public void requery() {
		if(Config.debug)
			Debug.v("AdLayout.requery");

		onRequery();
	}

	/**
	 * The array reference is stored as given, and AdLayoutDebug reads it on its next show or
	 * requery.
	 */
	public void setKeywords(String[] p_k) {
		keywords = p_k;
	}
}
