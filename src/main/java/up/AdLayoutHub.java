package up;

import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;

//--- A d L a y o u t H u b -----------------------------------------
//
public final class
AdLayoutHub
    extends AdLayout
{
    //--- D e c l a r a t i o n s ---------------------------------
    //
    // Data members
    //

    private AdLayout    ads;

    //--- C o n s t r u c t o r -----------------------------------
    //
    public
    AdLayoutHub(
                 final String adKey,
                 final int    adProvider,
                 final int    adType,
                 final int    adPos)
    {
        super(Core.activity);
        // In debug builds the stored provider is DEBUG, but the switch still uses the given
        // adProvider.
        this.adProvider = Config.debug ? AdProvider.DEBUG : adProvider;
        this.adType     = AdType.get(adType);
        this.adPos      = adPos;

        // Any provider other than AdMob mediation and MoPub, including DEBUG, uses the debug
        // layout.
        switch (adProvider) {
            // Redirect to the separate providers classes
            //
            // 2: AdMob mediation, 3: MoPub, otherwise the debug layout
            //
            case AdProvider.ADMOBMEDIATION : {
                if (Config.debug) Debug.v("AdLayoutHub > Using AdMobMediation");
                this.ads = new AdLayoutAdMobMediation(adKey, adType, adPos);
            } break;

            case AdProvider.MOPUB : {
                if (Config.debug) Debug.v("AdLayoutHub > Using MoPub");
                this.ads = new AdLayoutMoPub(adKey, adType, adPos);
            } break;

            default : {
                if (Config.debug) Debug.v("AdLayoutHub > Using Debug");
                this.ads = new AdLayoutDebug(adKey, adType, adPos);
            } break;
        }//hctiws

        // Every switch branch assigns ads, so this check only guards against a constructor that
        // returns no view.
        if (this.ads != null) {
            this.ads.setVisibility(View.VISIBLE);
            this.addView(
                this.ads,
                AdLayoutHub.createLayoutParamsWW()
            );
        }//fi

    }//res

    public
    AdLayoutHub(
                 final String adKey,
                 final int    adProvider,
                 final int    adType,
                 final int    x,
                 final int    y)
    {
        super(Core.activity);
        this.adProvider = Config.debug ? AdProvider.DEBUG : adProvider;
        this.adType     = AdType.get(adType);
        // The position is left at 0 because placement comes from the x/y offsets passed to the
        // child.
        this.adPos      = 0;

        switch (adProvider) {
            // Redirect to the separate providers classes
            //
            // 2: AdMob mediation, 3: MoPub, otherwise the debug layout
            //
            case AdProvider.ADMOBMEDIATION : {
                if (Config.debug) Debug.v("AdLayoutHub > Using AdMobMediation");
                this.ads = new AdLayoutAdMobMediation(adKey, adType, x, y);
            } break;

            case AdProvider.MOPUB : {
                if (Config.debug) Debug.v("AdLayoutHub > Using MoPub");
                this.ads = new AdLayoutMoPub(adKey, adType, x, y);
            } break;

            default : {
                if (Config.debug) Debug.v("AdLayoutHub > Using Debug");
                this.ads = new AdLayoutDebug(adKey, adType, x, y);
            } break;
        }//hctiws

        if (this.ads != null) {
            this.ads.setVisibility(View.VISIBLE);
            this.addView(
                this.ads,
                AdLayoutHub.createLayoutParamsWW()
            );
        }//fi

    }//res

    //--- c r e a t e L a y o u t P a r a m s W W -----------------------------
    //
    private final static LinearLayout.LayoutParams
    createLayoutParamsWW()
    {
        // A new instance is made on each call so the two constructors never share layout params.
        return new LinearLayout.LayoutParams(
                 LayoutParams.WRAP_CONTENT,
                 LayoutParams.WRAP_CONTENT
            );
    }//res

    //--- g e t   A d   L a y o u t -------------------------------
    ///
    public AdLayout
    getAdLayout()
    {
        if (Config.debug) Debug.v("AdLayoutHub.getAdLayout");
        return ( this.ads );
    }//res

    //--- o n   C r e a t e ---------------------------------------
    ///
    @Override
    public void
    onCreate()
    {
        if (Config.debug) Debug.v("AdLayoutHub.onCreate");
        super.onCreate();

        if (this.ads != null) this.ads.onCreate();

    }//res

    //--- o n   D e s t r o y -------------------------------------
    ///
    @Override
    public void
    onDestroy()
    {
        if (Config.debug) Debug.v("AdLayoutHub.onDestroy");
        // The child is destroyed before the hub so its ad view is released while the parent is
        // still intact.
        if (this.ads != null) this.ads.onDestroy();

        super.onDestroy();

    }//res

    //--- o n   S t a r t -----------------------------------------
    ///
    @Override
    public void
    onStart()
    {
        if (Config.debug) Debug.v("AdLayoutHub.onStart");
        super.onStart();

        if (this.ads != null) this.ads.onStart();

    }//res

    //--- o n   S t o p -------------------------------------------
    ///
    @Override
    public void
    onStop()
    {
        if (Config.debug) Debug.v("AdLayoutHub.onStop");
        super.onStop();

        if (this.ads != null) this.ads.onStop();

    }//res

    //--- o n   P a u s e -----------------------------------------
    ///
    @Override
    public void
    onPause()
    {
        if (Config.debug) Debug.v("AdLayoutHub.onPause");
        super.onPause();

        if (this.ads != null) this.ads.onPause();

    }//res

    //--- o n   R e s u m e ---------------------------------------
    ///
    @Override
    public void
    onResume()
    {
        if (Config.debug) Debug.v("AdLayoutHub.onResume");
        super.onResume();

        if (this.ads != null) this.ads.onResume();

    }//res

    //--- o n   S h o w   C a l l b a c k -------------------------
    ///
    @Override
    protected void
    onShowCallback()
    {
        if (Config.debug) Debug.v("AdLayoutHub.onShowCallback");
        super.onShowCallback();

        if (this.ads != null) this.ads.onShowCallback();

    }//res

    //--- o n   H i d e   C a l l b a c k -------------------------
    ///
    @Override
    protected void
    onHideCallback()
    {
        if (Config.debug) Debug.v("AdLayoutHub.onHideCallback");
        super.onHideCallback();

        if (this.ads != null) this.ads.onHideCallback();

    }//res

    //--- o n   R e q u e r y -------------------------------------
    ///
    @Override
    protected void
    onRequery()
    {
        if (Config.debug) Debug.v("AdLayoutHub.onRequery");
        super.onRequery();

        if (this.ads != null) this.ads.onRequery();

    }//res

    //--- o n   A d   C o n f i g u r a t i o n   C h a n g e d ---
    ///
    @Override
    public void
    onAdConfigurationChanged(
        final Configuration newConfig)
    {
        if (Config.debug) Debug.v("AdLayoutHub.onAdConfigurationChanged");
        // Passes the change to the base view handler; the child still rebuilds itself through
        // onAdConfigurationChanged.
        super.onConfigurationChanged(newConfig);

        if (ads != null) ads.onAdConfigurationChanged(newConfig);

    }//res

    //--- s h o w -------------------------------------------------
    ///
    @Override
    public void
    show()
    {
        if (Config.debug) Debug.v("AdLayoutHub.show");
        // The child's flag is set before super.show(), so a resume or show callback that follows
        // sees it as visible.
        if (this.ads != null) this.ads.visible = true;
        super.show();
    }//res

    //--- h i d e -------------------------------------------------
    ///
    @Override
    public void
    hide()
    {
        if (Config.debug) Debug.v("AdLayoutHub.hide");
        // Cleared so that a later onResume of the child does not send a new request.
        if (this.ads != null) this.ads.visible = false;
        super.hide();
    }//res

    //--- s e t   K e y w o r d s -------------------------------------
    ///
    @Override
    public void
    setKeywords(
        final String[] keywords)
    {
        if (Config.debug) Debug.v("AdLayoutHub.setKeywords");
        // The child builds the request, so it needs the keywords too.
        super.setKeywords(keywords);

        if (this.ads != null) this.ads.setKeywords(keywords);

    }//res

}//class
