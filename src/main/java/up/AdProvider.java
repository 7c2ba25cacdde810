/*
 * Plain int codes for the ad provider; zero means none.
 */
package up;

final class AdProvider
{
    public final static int NONE = 0;
    public final static int DEBUG = 1;
    public final static int ADMOBMEDIATION = 2;
    public final static int MOPUB = 3;
}
