package up;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

//--- C l a s s -----------------------------------------------------
//
final class
AdInterstitialSlot
{
    //--- D e c l a r a t i o n s -----------------------------------
    //
    // Data members
    //
    protected String      index;
    protected String      adUnit;
    protected boolean     loaded;
    protected boolean     visible;
    protected String[]    keywords;
    protected InterstitialAd  ads;

    //--- C o n s t r u c t o r -------------------------------------
    ///
    public
    AdInterstitialSlot(
                final String adUnit,
                final int    slotIndex)
    {
        this.adUnit = adUnit;
        // Stored as a string because it is passed as the message of the loaded/closed callbacks.
        this.index = "" + slotIndex;
        this.loaded = false;
        this.visible = false;

        // Create an InterstitialAd object and define the AdUnit ID.
        // Set the AdListener to its parent.
        //
        this.ads = new InterstitialAd(Core.activity);
        // The ad unit is set once here; changing adUnit later does not reach the InterstitialAd.
        this.ads.setAdUnitId(this.adUnit);
        this.ads.setAdListener(
            new AdListener() {
                //--- onAdLoaded callback --------------------------
                //
                @Override
                public void onAdLoaded() {
                    // Callbacks go through the outer instance so the loaded flag and the
                    // notification stay together.
                    AdInterstitialSlot.this.onSlotLoaded();
                }//res

                //--- onAdClosed callback --------------------------
                //
                @Override
                public void onAdClosed() {
                    AdInterstitialSlot.this.onSlotClosed();
                }//res
            }//res
        );
    }

    //--- L o a d ---------------------------------------------------
    /// Load the ad and the slot to the AdRequest.
    ///
    public void
    load()
    {
        // Cleared first so show() refuses until onAdLoaded confirms the new request.
        this.loaded = false;

        AdRequest.Builder rb = new AdRequest.Builder();

        // Set the keywords.
        //
        if ( this.keywords != null ) {
            // A null keyword array means no keywords; an empty array gives the same request.
            for ( int i = 0; i < this.keywords.length; i++ )
                rb.addKeyword( this.keywords[i] );
        }//fi

        AdRequest rq = rb.build();

        this.ads.loadAd( rq );
    }//res

    //--- S h o w ---------------------------------------------------
    /// Check if it not visible and it is loaded and draw the Ad View
    /// on the screen.
    ///
    public void
    show()
    {
        // Both checks stop a second show while one is on screen and a show before an ad has
        // loaded; a shown ad is spent, so the next show waits for a new load.
        if ( this.visible == false && this.loaded == true ) {
            this.visible = true;
            this.loaded = false;
            this.ads.show();
        }//fi
    }

    //--- O n   S l o t   l o a d e d -----------------------------
    /// Callback called when the ad was loaded.  Store the slot is
    /// loaded and send Adskit_onInterstitialAdLoaded to notify it, with
    /// the index of this slot as the message.
    ///
    private void
    onSlotLoaded()
    {
        // Set before the callback, so a handler that calls show() right away sees the slot as
        // ready.
        this.loaded = true;
        Core.Callback(
            "Adskit_onInterstitialAdLoaded",
            this.index
        );
    }

    //--- O n   S l o t   c l o s e d -----------------------------
    /// Callback called when the ad has been closed and invisible, sending
    /// Adskit_onInterstitialAdClosed with the index of this slot.
    ///
    private void
    onSlotClosed()
    {
        // Cleared so the next show() is allowed once a new load has completed.
        this.visible = false;
        Core.Callback(
            "Adskit_onInterstitialAdClosed",
            this.index
        );
    }
}
