package up;

import java.util.ArrayList;

//--- C l a s s -----------------------------------------------------
//
final class
AdInterstitial
{
    //--- D e c l a r a t i o n s -----------------------------------
    //
    // Data members
    //
    private static ArrayList<AdInterstitialSlot> _s;

    //--- P r i v a t e   c o n s t r u c t o r -------------------------
    //
    private
    AdInterstitial()
    {
    }

    //--- I n i t i a l i z e ---------------------------------------
    /// Initialize the slot array.
    ///
    protected static final void
    onInitialize()
    {
        // Starts empty, so slot indices handed out by add() count up from 0 in call order.
        _s = new ArrayList<AdInterstitialSlot>();
    }

    //--- T e r m i n a t e -----------------------------------------
    /// Delete the slot array.
    ///
    protected static final void
    onTerminate()
    {
        // After this, every other method does nothing until onInitialize() runs again, since each
        // checks for null first.
        _s = null;
    }

    //--- A d d -----------------------------------------------------
    /// Create an adInterstitial with the adUnitName and add it to the
    /// slot array.
    ///
    /// @param adUnit defined in the AdMob account.
    ///
    protected static final void
    add(
             String adUnit)
    {
        // The new slot's index is the list size before the add, so it matches the position get(i)
        // will use; before onInitialize() the call is ignored.
        if ( _s != null ) _s.add( new AdInterstitialSlot(adUnit, _s.size())  );
    }

    //--- P r e l o a d ---------------------------------------------
    /// Check the index if the slot array has this index or not and if
    /// it is, preload the ads to the slot.
    ///
    /// @param i index of the slot to be preload.
    ///
    protected static final void
    preload(
                int i)
    {
        // Out-of-range or negative indices are ignored silently rather than throwing.
        if ( _s != null && i >= 0 && i < _s.size() ) _s.get(i).load();
    }

    //--- S h o w ---------------------------------------------------
    /// Check the index if the slot array has this index, and if it is,
    /// show the ads to the slot.
    ///
    /// @param i index of the slot to be shown.
    ///
    protected static final void
    show(
             int i)
    {
        if ( _s != null && i >= 0 && i < _s.size() ) _s.get(i).show();
    }

    //--- S e t K e y w o r d s -------------------------------------
    /// Check the index if the slot array has this index, and if it is,
    /// set the keyword to the ads of the slot.
    ///
    /// @param i index of the slot to be set the keywords.
    /// @param k keywords array to be set in the ads.
    ///
    protected static final void
    setKeywords(
                   int i,
        final String[] k)
    {
        // Keywords only take effect at the slot's next load(), because the request is built there.
        if ( _s != null && i >= 0 && i < _s.size() ) _s.get(i).keywords = k;
    }

}
