/*
 * Connects the host application and activity lifecycle to AdManager for banners and AdInterstitial
 * for interstitials, and exposes static calls for placing and driving ads. Lifecycle hooks forward
 * straight through. Each ad call wraps its work in a Runnable handed to Core.postRunnable instead
 * of touching the managers on the caller's stack. Banners are addressed by the index that
 * AdManager.get resolves, and indexed banner calls do nothing when it yields null.
 * Activity_OnCreate builds the full-screen layout that is handed to AdManager.onCreate.
 */
package up;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class Adskit
{
	private Adskit() {
	}

	// provider
	// 1 = debug plugin
	// 2 = admob mediation
	// 3 = mopub

	protected static RelativeLayout _l = null;
	/**
	 * Only stored and returned through setUseHeader and getUseHeader in this class.
	 */
	private static boolean _useHeader = false;

	protected static final void Application_OnCreate(PluginApplication p_app) {
		if(Config.verbose)
			Debug.v("Adskit.Application_OnCreate");

		// Both managers are initialized at application start, before any activity exists.
		AdManager.onInitialize();
		AdInterstitial.onInitialize();
	}
	
	protected static final void Application_OnTerminate() {
		if(Config.verbose)
			Debug.v("Adskit.Application_OnTerminate");

		AdManager.onTerminate();
		AdInterstitial.onTerminate();
	}

	protected static final void Activity_OnCreate(PluginActivity p_a) {
		if(Config.verbose)
			Debug.v("Adskit.Activity_OnCreate");

		// The layout fills its parent and is added with addContentView, so it sits over the
		// activity's existing content. _l is replaced each time an activity is created.
		_l = new RelativeLayout(p_a);
		p_a.addContentView(_l,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

		AdManager.onCreate(_l);

		// Ogury is started with the activity as its context, after AdManager has received its
		// layout.
		if(Core.useOgury)
			AdOgury.OnCreate(p_a);
	}

	protected static final void Activity_OnDestroy() {
		if(Config.verbose)
			Debug.v("Adskit.Activity_OnDestroy");

		AdManager.onDestroy();
	}

	protected static final void Activity_OnPause() {
		if(Config.verbose)
			Debug.v("Adskit.Activity_OnPause");

		AdManager.onPause();
	}

	protected static final void Activity_OnResume() {
		if(Config.verbose)
			Debug.v("Adskit.Activity_OnResume");

		AdManager.onResume();

		if(Core.useOgury)
			AdOgury.OnResume();
	}

	protected static final void Activity_OnStart() {
		if(Config.verbose)
			Debug.v("Adskit.Activity_OnStart");

		AdManager.onStart();
	}

	protected static final void Activity_OnStop() {
		if(Config.verbose)
			Debug.v("Adskit.Activity_OnStop");

		AdManager.onStop();
	}

	protected static final void Activity_onActivityResult(int p_reqe,int p_res,Intent p_data) {
	}

	protected static final void Activity_onConfigurationChanged(Configuration p_c) {
		if(Config.verbose)
			Debug.v("Adskit.Activity_onConfigurationChanged");

		AdManager.OnConfigurationChanged(p_c);
	}

	public final static void setUseHeader(boolean p_uh) {
		if(Config.debug)
			Debug.v("Adskit.setUseHeader");

		_useHeader = p_uh;
	}

	public final static boolean getUseHeader() {
		if(Config.debug)
			Debug.v("Adskit.getUseHeader");

		return _useHeader;
	}

	/**
	 * p_id, p_p, p_t and p_a are passed unchanged to AdLayoutHub. The hub is built inside the
	 * Runnable, so any exception from bad arguments is raised only when the Runnable runs.
	 */
	public final static void addAdView(final String p_id,final int p_p,final int p_t,final int p_a) {
		if(Config.debug)
			Debug.v("Adskit.addAdView");

		Core.postRunnable(new Runnable()
		{
			@Override
			public void run() {
				AdManager.add(new AdLayoutHub(p_id,p_p,p_t,p_a));
			}
		});
	}

	/**
	 * Same as the other overload, but explicit p_x and p_y go to AdLayoutHub in place of p_a.
	 */
	public final static void addAdView(final String p_id,final int p_p,final int p_t,final int p_x,final int p_y) {
		if(Config.debug)
			Debug.v("Adskit.addAdView");

		Core.postRunnable(new Runnable()
		{
			@Override
			public void run() {
				AdManager.add(new AdLayoutHub(p_id,p_p,p_t,p_x,p_y));
			}
		});
	}

	public final static void setKeywords(final int p_idx,final String p_k) {
		if(Config.debug)
			Debug.v("Adskit.setKeywords");

		Core.postRunnable(new Runnable()
		{
			@Override
			public void run() {
				AdLayout l = AdManager.get(p_idx);
				
				// The keyword string is split by Core.splitString before it reaches the layout; an
				// unknown index drops the call.
				if(l != null)
					l.setKeywords(Core.splitString(p_k));
			}
		});
	}

	public final static void showAds(final int p_idx) {
		if(Config.debug)
			Debug.v("Adskit.showAds");

		Core.postRunnable(new Runnable()
		{
			@Override
			public void run() {
				AdLayout l = AdManager.get(p_idx);

				if(l != null)
					l.show();
			}
		});
	}

	public final static void hideAds(final int p_idx) {
		if(Config.debug)
			Debug.v("Adskit.hideAds");

		Core.postRunnable(new Runnable()
		{
			@Override
			public void run() {
				AdLayout l = AdManager.get(p_idx);

				if(l != null)
					l.hide();
			}
		});
	}

	public final static void requeryAds(final int p_idx) {
		if(Config.debug)
			Debug.v("Adskit.requeryAds");

		Core.postRunnable(new Runnable()
		{
			@Override
			public void run() {
				AdLayout l = AdManager.get(p_idx);
				
				if(l != null)
					l.requery();
			}
		});
	}
	
	public static final void moveAds(final int p_idx,final int p_p) {
		if(Config.debug)
			Debug.v("Adskit.moveAds");

		Core.postRunnable(new Runnable()
		{
			@Override
			public void run() {
				AdLayout a = AdManager.get(p_idx);

				if(a == null)
					return;

				// The position is written before the remove and re-add, so AdManager.add receives
				// the layout with the new adPos.
				a.adPos = p_p;

				AdManager.remove(a);
				AdManager.add(a);

			}
		});
	}

	public final static void addInterstitialAd(final String p_id) {
		if(Config.debug)
			Debug.v("Adskit.addInterstitialAd");

		Core.postRunnable(new Runnable()
		{
			@Override
			public void run() {
				// Interstitial calls go to AdInterstitial with no null check here, so
				// AdInterstitial alone handles an unknown index.
				AdInterstitial.add(p_id);
			}
		});
	}

	public final static void preloadInterstitialAd(final int p_idx) {
		if(Config.debug)
			Debug.v("Adskit.loadInterstitialAd");

		Core.postRunnable(new Runnable()
		{
			@Override
			public void run() {
				AdInterstitial.preload(p_idx);
			}
		});
	}

	public final static void showInterstitialAd(final int p_idx) {
		if(Config.debug)
			Debug.v("Adskit.showInterstitialAd");

		Core.postRunnable(new Runnable()
		{
			@Override
			public void run() {
				AdInterstitial.show(p_idx);
			}
		});
	}

	public final static void setInterstitialKeywords(final int p_idx,final String p_k) {
		if(Config.debug)
			Debug.v("Adskit.setInterstitialKeywords");

		Core.postRunnable(new Runnable()
		{
			@Override
			public void run() {
				AdInterstitial.setKeywords(p_idx,Core.splitString(p_k));
			}
		});
	}
};
