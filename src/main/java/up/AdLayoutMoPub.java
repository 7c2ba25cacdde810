package up;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.mopub.mobileads.MoPubView;

//-- AdLayoutMoPub ------------------------------------------------
//

/// A simple class to wrap together the UI views of a mopub view and
/// common mopub operations.
public final class
AdLayoutMoPub
    extends AdLayout
{

    //--- D e c l a r a t i o n s -----------------------------------
    //
    // Data members
    //
    private MoPubView               adView;
    private String                  adBannerId;
    private LinearLayout.LayoutParams params;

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
    AdLayoutMoPub(
                final String adKey,
                final int    adType,
                final int    adPos)
    {
        super(Core.activity);
        if (Config.debug) Debug.v("AdLayoutMoPub.createView");

        // Define the LinearLayout and the attribute and the child of
        // this class.
        //
        this.setBackgroundColor(Color.TRANSPARENT);
        // No orientation is set, so the LinearLayout uses its default.
        this.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        this.adPos      = adPos;
        this.adType     = AdType.get(adType);
        this.adBannerId = adKey;
        this.createAdView(this.adType);

        this.addView(this.adView, this.params);
    }

    //--- C o n s t r u c t o r -------------------------------------
    /// The constructor will create the ad view in the Pos and the Type
    /// you set, you will set in which id ,your ads is linked to, Type
    /// and X and Y offset of the ads.
    ///
    /// @param adKey
    /// @param adType ,
    /// @param x offset of the ad.
    /// @param y offset of the ad.
    ///
    public
    AdLayoutMoPub(
                final String adKey,
                final int    adType,
                final int    x,
                final int    y)
    {
        super(Core.activity);
        if (Config.debug) Debug.v("AdLayoutMoPub.createView");

        // Define the LinearLayout and the attribute and the child of
        // this class.
        //
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        this.adType     = AdType.get(adType);
        this.adBannerId = adKey;
        // As in the other constructor, adView and params must exist before addView below.
        this.createAdView(this.adType);

        // The offsets only take effect when sendRequest() sets the margins.
        this.marginLeft = x;
        this.marginTop  = y;

        this.addView(this.adView, this.params);
    }

    //--- C r e a t e   A d   V i e w -------------------------------
    /// Create the ad view and set the params ( layout params) for the
    /// view, and set the unitID. The theorical size depends on the
    /// type of the ads.
    ///
    /// @param adType
    ///
    private void
    createAdView(
        final AdType adType)
    {
        if (adType == AdType.BANNER) {
            this.theoricalWidth  = 320;
            this.theoricalHeight = 50;

            this.params =
                new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            );

            // Every type makes the same MoPubView; the ad type only changes the theoretical size.
            this.adView = new MoPubView(this.getContext());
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

            this.adView = new MoPubView(this.getContext());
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

            this.adView = new MoPubView(this.getContext());
            this.adView.setAdUnitId(this.adBannerId);
        } else
        if (adType == AdType.LARGE_BANNER) {
            this.theoricalWidth  = 468;
            this.theoricalHeight = 60;

            this.params =
                new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            );

            this.adView = new MoPubView(this.getContext());
            this.adView.setAdUnitId(this.adBannerId);
        } else
        if (adType == AdType.SMARTBANNER) {
            // -1 means no fixed size for the smart banner.
            this.theoricalWidth  = -1;
            this.theoricalHeight = -1;

            this.params =
                new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            );

            this.adView = new MoPubView(this.getContext());
            this.adView.setAdUnitId(this.adBannerId);
        } else {
            // adType.getName() itself throws if adType is null.
            throw new RuntimeException("Bad AdType : " + adType.getName());
        }

        FeaturesWrapper.getInstance().setLayerTypeSofware(this.adView);

    }//run

    //--- o n    P a u s e --------------------------------------------
    /// If debug is set and the system is paused, put the log. and call
    /// delete all view.
    ///
    @Override
    public void
    onPause()
    {
        if (Config.debug) Debug.v("AdLayoutMoPub.onPause");
        this.deleteAllView();
    }

    //--- o n    R e s u m e ------------------------------------------
    /// If debug is set and the system is resumed, put the log. and send
    /// the request to query the data of the ads.
    ///
    @Override
    public void
    onResume()
    {
        if (Config.debug) Debug.v("AdLayoutMoPub.onResume");
        if (this.visible) this.sendRequest();
    }

    @Override
    public void
    onDestroy()
    {
        if (Config.debug) Debug.v("AdLayoutMoPub.onDestroy");
        this.deleteAllView();
        // Assumes adView is not null, which createAdView guarantees unless it throws.
        this.adView.destroy();
    }

    @Override
    public void
    onAdConfigurationChanged(
                final Configuration newConfig)
    {
        if (Config.debug) Debug.v("AdLayoutMoPub.onAdConfigurationChanged");
        if (this.adType == AdType.SMARTBANNER) {
            this.removeAllViews();
            this.adView.destroy();
            // Cleared before rebuilding so a failing createAdView does not leave a destroyed view
            // behind.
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

    public void
    sendRequest()
    {
        if (Config.debug) Debug.v("AdLayoutMoPub.sendRequest");
        if (this.adView != null) {

            // Detaches the current views so the addView at the end does not add the same view
            // twice.
            this.deleteAllView();

            if (Config.debug) Debug.w("AdLayoutMoPub.sendRequest (ok)");

            if (this.marginLeft != 0 || this.marginTop != 0) {
                // The params the adView is added with below, so a rebuilt adView keeps its margins.
                this.params.setMargins(this.marginLeft, this.marginTop, 0, 0);
            }

            // Set the keywords.
            //
            if ( this.keywords != null ) {
                // Keywords are joined with commas, e.g. {"a","b"} becomes "a,b"; an empty array
                // sets "".
                String t = "";
                for ( int i = 0; i < this.keywords.length; i++ )
                {
                    if ( i > 0 ) t += ",";
                    t += this.keywords[i];
                }//rof
                // Only set when keywords exist, so setting them to null later keeps the last
                // string in the view.
                this.adView.setKeywords(t);
            }//fi

            this.adView.loadAd();

            this.addView(this.adView, this.params);

        } else {
            if (Config.debug) Debug.w("AdLayoutMoPub.sendRequest (no adview)");
        }
    }

    @Override
    protected void
    onShowCallback()
    {
        if (Config.debug) Debug.v("AdLayoutMoPub.onShowCallback");
        super.onShowCallback();
        this.sendRequest();
    }

    @Override
    protected void
    onRequery()
    {
        if (Config.debug) Debug.v("AdLayoutMoPub.onRequery");
        super.onRequery();
        this.sendRequest();
    }

}//class
