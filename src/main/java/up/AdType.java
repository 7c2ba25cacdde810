/*
 * Fixed set of named ad sizes in unscaled units. get maps an integer code to one of the entries,
 * and the pixel getters scale the sizes by Core.getScreenDensity().
 */
package up;

public final class AdType
{
	public final static AdType BANNER = new AdType("banner",320,50);
	public final static AdType SQUARE = new AdType("square",300,250);
	public final static AdType LEADERBOARD = new AdType("leaderboard",728,90);
	public final static AdType FULL_BANNER = new AdType("full_banner",468,60);
	public final static AdType LARGE_BANNER = new AdType("large_banner",320,100);
	public final static AdType WIDE_SKYSCRAPER = new AdType("wide_skyscraper",160,600);
	/**
	 * A width and height of -1 mark a size with no fixed dimensions, so both pixel getters return
	 * 0 for it.
	 */
	public final static AdType SMARTBANNER = new AdType("smartbanner",-1,-1);

	protected String _n;
	protected int _w;
	protected int _h;
    
	private AdType(String p_n,int p_w,int p_h) {
		_n = p_n;
		_w = p_w;
		_h = p_h;
	}

	public final String getName() {
		return _n;
	}

	public final int getHeight() {
		return _h;
	}

	public final int getWidth() {
		return _w;
	}

	/**
	 * The scaled value is truncated by the int cast: BANNER height 50 at density 1.33 gives 66.5,
	 * which becomes 66. At density 2.0 it gives 100.
	 */
	public final int getHeightInPixels() {
        return (_h <= 0) ? 0 : (int)(_h * Core.getScreenDensity());
	}

	public final int getWidthInPixels() {
        return (_w <= 0) ? 0 : (int)(_w * Core.getScreenDensity());
	}
	
    public static AdType get(int p_t)
    {
        AdType v_t;

        switch(p_t)
        {
            // Unknown codes, including 0 and negatives, fall through to BANNER. FULL_BANNER and
            // WIDE_SKYSCRAPER have no code here.
            default:
            case 1: v_t = BANNER; break;
            case 2: v_t = SQUARE; break;
            case 3: v_t = LEADERBOARD; break;
            case 4: v_t = LARGE_BANNER; break;
            case 5: v_t = SMARTBANNER; break;
        }

        return v_t;
    }

};
