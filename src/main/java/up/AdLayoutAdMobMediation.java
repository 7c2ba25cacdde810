package up;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

//-- AdLayoutAdMobMediation -------------------------------------
//
/// Define what is the wrapper of the AdView in its parent. It is a
/// LinearLayout, and has a text view above with Sponsored Links if
/// the type of the ads is square and Adskit.getUseHeader() is set to
/// true, and it has the AdView as its child and AdView is visible
/// and invisible by AdLayout.
///
public final class
AdLayoutAdMobMediation
    extends AdLayout
{
    //--- D e c l a r a t i o n s -----------------------------------
    //
    // Data members
    //
    private TextView                adLink;
    private String                  adBannerId;
    private AdView                  adView;
    private LinearLayout.LayoutParams params;
    private LinearLayout.LayoutParams adLink_params;

    //--- C o n s t r u c t o r -------------------------------------
    /// The constructor will create the ad view in the Pos and the Type
    /// you set. You will set in which id ,your ads is linked to, Type
    /// and Position of the ads.
    ///
    /// @param adKey
    /// @param adType
    /// @param adPos
    ///
    public
    AdLayoutAdMobMediation(
                final String adKey,
                final int    adType,
                final int    adPos)
    {
        // The parent layout is built on Core.activity, so that activity must exist before
        // construction.
        super(Core.activity);
        if (Config.debug) Debug.v("AdMobMediationLayout.createView");

        // Define the LinearLayout and the attribute and the child of
        // this class.
        //
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        // Only this constructor sets adPos; the x/y constructor leaves it at whatever AdLayout
        // starts it with.
        this.adPos      = adPos;
        this.adType     = AdType.get(adType);
        this.adBannerId = adKey;
        // Must run before the header and addView calls, because it creates adView and params.
        this.createAdView(this.adType);

        // The header goes in first so it sits above the ad in this vertical layout.
        if (this.useHeader()) {
            this.createAdLink();
            this.addView(this.adLink, this.adLink_params);
        }
        this.addView(this.adView, this.params);
    }

    //--- C o n s t r u c t o r -------------------------------------
    /// The constructor will create the ad view in the Pos and the Type
    /// you set, you will set in which id ,your ads is linked to, Type
    /// and X and Y offset of the ads.
    ///
    /// @param adKey
    /// @param adType
    /// @param x
    /// @param y
    ///
    public
    AdLayoutAdMobMediation(
                final String adKey,
                final int    adType,
                final int    x,
                final int    y)
    {
        super(Core.activity);
        if (Config.debug) Debug.v("AdMobMediationLayout.createView");

        // Define the LinearLayout and the attribute and the child of
        // this class.
        //
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        this.adType     = AdType.get(adType);
        this.adBannerId = adKey;
        this.createAdView(this.adType);

        // Margins are only applied later by sendRequest(), when either one is non-zero.
        this.marginLeft = x;
        this.marginTop  = y;

        if (this.useHeader()) {
            this.createAdLink();
            this.addView(this.adLink, this.adLink_params);
        }
        this.addView(this.adView, this.params);
    }

    //--- C r e a t e   A d   L i n k -------------------------------
    /// Create the centered text view with the text Sponsored Links,
    /// grey text on a dark background, and full width layout params.
    ///
    private void
    createAdLink()
    {
        this.adLink = new TextView(this.getContext());

        // Configure the text, color, and back ground ,the layout params of the
        // text view.
        //
        this.adLink.setText("Sponsored Links");
        this.adLink.setGravity(Gravity.CENTER);
        this.adLink.setTextColor(0xFFB0B0B0);
        this.adLink.setBackgroundColor(0xFF0E0E0E);
        // Full width so the header spans the layout even when the ad is narrower.
        this.adLink_params =
            new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            );
    }

    //--- C r e a t e   A d   V i e w -------------------------------
    /// Create the ad view and set the params ( layout params) for the
    /// view, and set the size of the ad and set the unitID. That
    /// depends on the type of the ads.
    ///
    /// @param adType
    ///
    private void
    createAdView(
        final AdType adType)
    {
        if (adType == AdType.BANNER) {
            // Theoretical sizes are in the units the ad sizes use; e.g. BANNER is 320x50 and
            // SQUARE is 300x250.
            this.theoricalWidth  = 320;
            this.theoricalHeight = 50;

            this.params =
                new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                );

            this.adView = new AdView(this.getContext());
            this.adView.setAdSize(AdSize.BANNER);
            this.adView.setAdUnitId(this.adBannerId);
        } else
        if (adType == AdType.SQUARE) {
            this.theoricalWidth  = 300;
            this.theoricalHeight = 250;

            this.params =
                new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                );

            this.adView = new AdView(this.getContext());
            this.adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            this.adView.setAdUnitId(this.adBannerId);
        } else
        if (adType == AdType.LEADERBOARD) {
            this.theoricalWidth  = 728;
            this.theoricalHeight = 90;

            this.params =
                new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                );

            this.adView = new AdView(this.getContext());
            this.adView.setAdSize(AdSize.LEADERBOARD);
            this.adView.setAdUnitId(this.adBannerId);
        } else
        if (adType == AdType.LARGE_BANNER) {
            // LARGE_BANNER maps to AdSize.FULL_BANNER, so its reported size is 468x60.
            this.theoricalWidth  = 468;
            this.theoricalHeight = 60;

            this.params =
                new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                );

            this.adView = new AdView(this.getContext());
            this.adView.setAdSize(AdSize.FULL_BANNER);
            this.adView.setAdUnitId(this.adBannerId);
        } else
        if (adType == AdType.SMARTBANNER) {
            // -1 marks no fixed size, because the smart banner's size follows the screen width.
            this.theoricalWidth  = -1;
            this.theoricalHeight = -1;

            this.params =
                new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                );

            this.adView = new AdView(this.getContext());
            this.adView.setAdSize(AdSize.SMART_BANNER);
            this.adView.setAdUnitId(this.adBannerId);
        } else {
            // Any type outside the five above fails construction instead of leaving adView null.
            throw new RuntimeException("Bad AdType : " + adType);
        }

        // Applied to every type because each branch ends up with a new adView.
        FeaturesWrapper.getInstance().setLayerTypeSofware(this.adView);

    }

    //--- U s e   H e a d e r ---------------------------------------
    /// Return true if Adskit.getUseHeader() && this.adType is Square
    ///
    private boolean
    useHeader()
    {
        // The header only appears for SQUARE ads, and only when Adskit enables it.
        return ( ( Adskit.getUseHeader() == true ) && ( this.adType == AdType.SQUARE ) );
    }

    //--- o n    P a u s e --------------------------------------------
    /// If debug is set and the system is paused, put the log. and call
    /// delete all view.
    ///
    @Override
    public void
    onPause()
    {
        if (Config.debug) Debug.v("AdMobMediationLayout.onPause");
        // Only detaches the views; the adView itself is kept so onResume can reload it.
        deleteAllView();
    }

    //--- o n    R e s u m e ------------------------------------------
    /// If debug is set and the system is resumed, put the log. and send
    /// the request to query the data of the ads.
    ///
    @Override
    public void
    onResume()
    {
        if (Config.debug) Debug.v("AdMobMediationLayout.onResume");
        // A hidden layout does not request an ad on resume.
        if (this.visible) sendRequest();
    }

    @Override
    public void
    onDestroy()
    {
        if (Config.debug) Debug.v("AdMobMediationLayout.onDestroy");
        this.deleteAllView();
        // Assumes adView is not null; createAdView either sets it or throws.
        this.adView.destroy();
    }


    @Override
    public void
    onAdConfigurationChanged(
                final Configuration newConfig)
    {
        if (Config.debug) Debug.v("AdMobMediationLayout.onAdConfigurationChanged");
        // Only smart banners are rebuilt, since their size depends on the screen; fixed sizes keep
        // their view.
        if (this.adType == AdType.SMARTBANNER) {
            this.removeAllViews();
            this.adView.destroy();
            // Cleared before rebuilding so a throw in createAdView does not leave the destroyed
            // view in place.
            this.adView = null;
            this.createAdView(this.adType);
            this.sendRequest();
        }
    }

    private void
    deleteAllView()
    {
        if (this.adView != null) this.removeAllViews();
    }

    @SuppressWarnings("deprecation")
    public void
    sendRequest()
    {
        if (Config.debug) Debug.v("AdMobMediationLayout.sendRequest");
        if (this.adView != null) {

            // Removes the children first so the re-adds below never add a view twice.
            this.deleteAllView();

            if (Config.debug) Debug.w("AdMobMediationLayout.sendRequest (ok)");

            AdRequest.Builder rb = new AdRequest.Builder();

            // Set the keywords.
            //
            if ( this.keywords != null ) {
                for ( int i = 0; i < this.keywords.length; i++ )
                    rb.addKeyword( this.keywords[i] );
            }//fi

            AdRequest rq = rb.build();

            // The params the adView is added with below, so a rebuilt adView keeps its margins.
            if (this.marginLeft != 0 || this.marginTop != 0) {
                this.params.setMargins(this.marginLeft, this.marginTop, 0, 0);
            }

            // The load starts before the views are attached again; the header is re-added first to
            // keep it on top.
            this.adView.loadAd(rq);

            if (this.useHeader()) {
                this.addView(this.adLink, this.adLink_params);
            }

            this.addView(this.adView, this.params);
        } else {
            if (Config.debug) Debug.w("AdMobMediationLayout.sendRequest (no adview)");
        }

    }

    @Override
    protected void
    onShowCallback()
    {
        if (Config.debug) Debug.v("AdMobMediationLayout.onShowCallback");
        super.onShowCallback();
        this.sendRequest();
    }

    @Override
    protected void
    onRequery()
    {
        if (Config.debug) Debug.v("AdMobMediationLayout.onRequery");
        super.onRequery();
        this.sendRequest();
    }

}
