package up;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

//-- AdLayoutDebug ------------------------------------------------
//
/// Provider 1 and the fallback: no ad service, a plain solid box of
/// the type's size that shows the ad key, and the keywords once set
/// and requeried.
///
public final class
AdLayoutDebug
    extends AdLayout
{
    private TextView                adView;
    private String                  adKey;
    private LinearLayout.LayoutParams params;

    public
    AdLayoutDebug(
                final String adKey,
                final int    adType,
                final int    adPos)
    {
        // Core.activity must already be set, so a layout can only be built once the activity's
        // onCreate has run.
        super(Core.activity);
        // The x/y constructor never sets adPos, so it stays 0: AdManager puts that box at the top
        // left, and the margins offset it from there.
        this.adPos = adPos;
        this.createAdView(adKey, adType);
    }

    public
    AdLayoutDebug(
                final String adKey,
                final int    adType,
                final int    x,
                final int    y)
    {
        super(Core.activity);
        this.createAdView(adKey, adType);

        this.marginLeft = x;
        this.marginTop  = y;
        // params only exists once createAdView has run, so this line must come after it. The
        // margins go on the inner box, not on this layout.
        this.params.setMargins(this.marginLeft, this.marginTop, 0, 0);
    }

    //--- C r e a t e   A d   V i e w -------------------------------
    /// The box has the type's size in pixels; a smart banner, which
    /// has none, takes the width it is given and one line of text.
    ///
    private void
    createAdView(
        final String adKey,
        final int    adType)
    {
        if (Config.debug) Debug.v("AdLayoutDebug.createView");
        this.adType          = AdType.get(adType);
        this.adKey           = adKey;
        this.theoricalWidth  = this.adType.getWidth();
        this.theoricalHeight = this.adType.getHeight();

        int w = this.adType.getWidthInPixels();
        int h = this.adType.getHeightInPixels();
        this.params =
            new LinearLayout.LayoutParams(
                w > 0 ? w : LayoutParams.MATCH_PARENT,
                h > 0 ? h : LayoutParams.WRAP_CONTENT
            );

        this.adView = new TextView(this.getContext());
        this.adView.setBackgroundColor(Color.MAGENTA);
        this.adView.setTextColor(Color.WHITE);
        this.adView.setGravity(Gravity.CENTER);
        // The key alone is shown until the first request adds the keywords.
        this.adView.setText(adKey);
        this.addView(this.adView, this.params);
    }

    //--- S e n d   R e q u e s t -----------------------------------
    /// Where the other layouts send a request: shows the key and the
    /// keywords.
    ///
    private void
    sendRequest()
    {
        if (Config.debug) Debug.v("AdLayoutDebug.sendRequest");
        // With null keywords only the key is shown. Key "dbg" with {"k1","k2"} gives "dbg k1,k2".
        this.adView.setText(
            this.keywords == null ? this.adKey
                                  : this.adKey + " " + TextUtils.join(",", this.keywords)
        );
    }

    @Override
    protected void
    onShowCallback()
    {
        super.onShowCallback();
        // Every show sends the request again, so keywords set while the box was hidden appear the
        // next time it is shown.
        this.sendRequest();
    }

    @Override
    protected void
    onRequery()
    {
        super.onRequery();
        this.sendRequest();
    }

}//class
