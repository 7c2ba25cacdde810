package up;

import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Keeps the ad layouts, in the order they were first added, on the overlay Adskit gives it, and
 * passes the activity's lifecycle on to each of them.
 */
final class AdManager
{
	/**
	 * Null before onInitialize and after onTerminate. Every method here assumes it is set.
	 */
	private static ArrayList<AdLayout> _a = null;
	/**
	 * Set by onCreate; add and remove need it before they are called.
	 */
	private static RelativeLayout _l = null;

	private AdManager() {
	}

	protected static final void onInitialize() {
		_a = new ArrayList<AdLayout>();
	}

	protected static final void onTerminate() {
		_a = null;
		_l = null;
	}

	protected static final void onCreate(RelativeLayout p_l) {
		_l = p_l;

		for(AdLayout l : _a)
			l.onCreate();
	}

	protected static final void onDestroy() {
		for(AdLayout l : _a)
			l.onDestroy();

		// After this, get returns null for every index. The views themselves are not taken off the
		// overlay here.
		_a.clear();
	}

	protected static final void onPause() {
		for(AdLayout l : _a)
			l.onPause();
	}

	protected static final void onResume() {
		for(AdLayout l : _a)
			l.onResume();
	}

	protected static final void onStart() {
		for(AdLayout l : _a)
			l.onStart();
	}

	protected static final void onStop() {
		for(AdLayout l : _a)
			l.onStop();
	}

	protected static final void OnConfigurationChanged(Configuration p_c) {
		for(AdLayout l : _a)
			l.onAdConfigurationChanged(p_c);
	}

	/**
	 * The i-th layout added, or null when there is none.
	 */
	protected static final AdLayout get(int p_i) {
		return (p_i >= 0 && p_i < _a.size()) ? _a.get(p_i) : null;
	}

	/**
	 * adPos picks one of nine places, row by row from the top left (0) to the bottom right (8);
	 * any other value is the top left. A layout added again (moveAds) keeps its index.
	 */
	protected static final void add(AdLayout p_l) {
		if(Config.debug)
			Debug.v("AdManager.add");

		// adPos 5 gives row 5/3 = 1 (centred vertically) and column 5%3 = 2 (right). adPos 9 or -1
		// gives 0.
		int p = (p_l.adPos >= 0 && p_l.adPos <= 8) ? p_l.adPos : 0;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

		lp.addRule(p < 3 ? RelativeLayout.ALIGN_PARENT_TOP : p < 6 ? RelativeLayout.CENTER_VERTICAL : RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(p % 3 == 0 ? RelativeLayout.ALIGN_PARENT_LEFT : p % 3 == 1 ? RelativeLayout.CENTER_HORIZONTAL : RelativeLayout.ALIGN_PARENT_RIGHT);
		_l.addView(p_l,lp);

		// Without this check a layout added again would take a second index.
		if(!_a.contains(p_l))
			_a.add(p_l);
	}

	protected static final void remove(AdLayout p_l) {
		if(Config.debug)
			Debug.v("AdManager.remove");

		// The layout stays in _a, so its index still refers to it when it is added back.
		_l.removeView(p_l);
	}
}
