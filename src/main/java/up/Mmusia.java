/*
 * Connects the plugin's lifecycle hooks and a set of static calls to the MMUSIA library.
 * Activity_OnCreate reads MMUSIA_REF_COM, MMUSIA_NOTIF and MMUSIA_NT from the manifest meta-data
 * into static fields. It then calls initialize, which posts a runnable that picks a notification
 * icon name and a language and calls MMUSIA.Init on Core.activity. The public methods show an
 * about dialog, open game listing screens, report app-of-the-day data through Core.Callback, log a
 * click on it and drive AskForRateManager. Several of them post their work through
 * Core.postRunnable, and all of them handle errors the same way.
 */
package up;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.magmamobile.mmusia.MCommon;
import com.magmamobile.mmusia.MMUSIA;
import com.magmamobile.mmusia.activities.MMUSIAMoreGamesActivity;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;

public final class Mmusia {
	

    /**
     * Whether MMUSIA may post notifications. It is read from MMUSIA_NOTIF (default true), forced
     * off when Core.IsGoogleTV() is true, and read by the posted runnable when it calls
     * MMUSIA.Init.
     */
    private static boolean notifAllowed;
    /**
     * Read from MMUSIA_NT (default false) and passed to initialize as nt, which becomes the last
     * argument of MMUSIA.Init.
     */
    private static boolean notreTemps;
    /**
     * Reference string from MMUSIA_REF_COM. Activity_OnCreate stops with a PluginException when it
     * is missing or empty.
     */
    private static String ref_com;

	/**
	 * Private, so the class is used only through its static members.
	 */
	private Mmusia() {
	}


	 /** @hide */
	 protected static final void Application_OnCreate(PluginApplication context) {
	 }

	 /** @hide */
	 protected static final void Application_OnTerminate() {
	 }

	 /** @hide */
    protected static final void Activity_OnCreate(PluginActivity context) {
         if (Config.verbose) {
             Debug.v("Mmusia.Application_OnCreate");
         }

         try {

             PackageManager pm = context.getPackageManager();
             // GET_META_DATA is needed so the manifest meta-data is loaded into ai before it is
             // wrapped in BundleEx.
             ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

             BundleEx bd = new BundleEx(ai);
             ref_com = bd.getString("MMUSIA_REF_COM", null);
             notifAllowed = bd.getBoolean("MMUSIA_NOTIF", true);
             notreTemps = bd.getBoolean("MMUSIA_NT", false);

             // Notifications are turned off whenever Core.IsGoogleTV() reports true, even if
             // MMUSIA_NOTIF allows them.
             if (notifAllowed && Core.IsGoogleTV()) {
                 notifAllowed = false;
             }

             // A missing or empty reference is fatal. Any other failure here, such as a
             // NameNotFoundException from getApplicationInfo, is only printed and initialization
             // is skipped.
             if (ref_com == null || ref_com.length() == 0)
                 throw new PluginException("MMUSIA_REF_COM not found !!");

             // Runs only after all three fields are set, since the posted runnable reads
             // notifAllowed when it executes.
             Mmusia.initialize(ref_com, notreTemps);

         } catch (PluginException ex) {
             // Caught first and rethrown, so the missing-reference error reaches the caller
             // instead of falling into the general catch below.
             throw ex;
         } catch (Exception ex) {
             ex.printStackTrace();
         }
    }

    /** @hide */
    protected static final void Activity_OnDestroy() {
    }

    /** @hide */
    protected static final void Activity_OnPause() {
    }

    /** @hide */
    protected static final void Activity_OnResume() {
    }

    /** @hide */
    protected static final void Activity_OnStart() {
    }

    /** @hide */
    protected static final void Activity_OnStop() {
    }

    /** @hide */
    protected static final void Activity_onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** @hide */
    protected static final void Activity_onConfigurationChanged(Configuration newConfig) {
    }

//////////////////////////////////////////////////////////////////////
/////////////////////// MMUSIA API
//////////////////////////////////////////////////////////////////////


    private static final void initialize(final String ref_com, final boolean nt){

        if(Config.debug){
            Debug.v("Mmusia.Initialize");
        }

        // The setup below runs when Core executes the posted runnable, not during
        // Activity_OnCreate itself.
        Core.postRunnable(new Runnable() {
            public void run() {
                try {

                    // Copied before Init is called, so the flag is already in place when MMUSIA
                    // sets itself up.
                    MMUSIA.IS_AMAZON = Core.metaIsAmazon;

                    // On SDK 20 or higher, "mmusia_notif" is used when Core.getRDrawable finds it
                    // (a non-zero id), and "app_icon" otherwise. Below 20 it is always "app_icon",
                    // so SDK 19 gets app_icon even when mmusia_notif exists.
                    if(Core.getAndroidSDKVersion() >= 20){
                        int iconId = Core.getRDrawable("mmusia_notif");
                        if (iconId != 0){
                            MCommon.iconFileName = "mmusia_notif";
                        } else {
                            MCommon.iconFileName = "app_icon";
                        }
                    } else {
                        MCommon.iconFileName = "app_icon";
                    }

                    String language;
                    // Only French is passed through. Every other default language, for example
                    // "de" or "es", maps to "en".
                    if (Locale.getDefault().getLanguage().equals("fr")) {
                        language = "fr";
                    } else {
                        language = "en";
                    }

                    MMUSIA mmusia = new MMUSIA();
                    mmusia.Init(Core.activity,language,ref_com,notifAllowed,nt);

                } catch (Exception e) {
                    // Error rule used throughout this class: with Config.throwError the failure is
                    // rethrown wrapped in a RuntimeException. Otherwise it is printed only under
                    // Config.debug and silently dropped when neither flag is set.
                    if(Config.throwError){
                        throw new RuntimeException(e);
                    }else {
                        if (Config.debug) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

	public static final void showAbout(final String title,final String html){

		if(Config.debug){
			Debug.v("Mmusia.showAbout");
		}

		Core.postRunnable(new Runnable() {
			public void run() {
				try {
                    AlertDialog.Builder ad = new AlertDialog.Builder(Core.activity);
                    WebView web = new WebView(Core.activity);
                    // The HTML is loaded from the string, with a null base URL and about:blank as
                    // the history URL.
                    web.loadDataWithBaseURL(null,html, "text/html", "utf-8", "about:blank");
                    web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

                    ad.setView(web);
                    ad.setCancelable(true);
                    ad.setTitle(title);
                    // The dialog is shown before the client is built, because the client needs the
                    // AlertDialog that show() returns in order to dismiss it.
                    AlertDialog ald = ad.show();

                    WebViewClient webViewClient = new WebViewClient() {
                        AlertDialog ald;

                        // Anonymous classes can't take constructor arguments, so set() stores the
                        // dialog and returns this for chaining.
                        public WebViewClient set(AlertDialog ald){
                            this.ald = ald;
                            return this;
                        }

                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            if(url.equals("close://")){
                                this.ald.dismiss();
                            }else{
                                try {
                                    // If starting the activity throws, for example because nothing
                                    // handles the URL, the error is ignored and the tap does
                                    // nothing.
                                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                }catch(Exception ex) {}
                            }
                            // Always true, so the WebView never navigates by itself and every link
                            // is handled here.
                            return true;
                        }
                    }.set(ald);
                    web.setWebViewClient(webViewClient);

                    // Resets the view with zero spacing, and the parent's padding is cleared next,
                    // so the HTML fills the dialog edge to edge.
                    ald.setView(web,0,0,0,0);

                    ((ViewGroup)web.getParent()).setPadding(0,0,0,0);

				}catch (Exception e){
					if(Config.throwError){
                        throw new RuntimeException(e);
                    }else {
                        if (Config.debug) {
                            e.printStackTrace();
                        }
                    }
				}
			}
		});
	}

	/**
	 * Starts MMUSIAMoreGamesActivity at once on the calling thread, without Core.postRunnable.
	 */
	public static final void showMoreGames(){

		if(Config.debug){
			Debug.v("Mmusia.showMoreGames");
		}

		try {
			Core.activity.startActivity(new Intent(Core.activity,MMUSIAMoreGamesActivity.class));
		}catch (Exception e){
			if(Config.throwError){
                throw new RuntimeException(e);
            }else {
                if (Config.debug) {
                    e.printStackTrace();
                }
            }
		}
	}

    /**
     * Calls MMUSIA.launchBeforeExit on Core.activity. Like showNews, it runs immediately rather
     * than being posted.
     */
    public static final void showOtherGames(){

        if(Config.debug){
            Debug.v("Mmusia.showOtherGames");
        }

        try {
            MMUSIA.launchBeforeExit(Core.activity,999999);
        }catch (Exception e){
            if(Config.throwError){
                throw new RuntimeException(e);
            }else {
                if (Config.debug) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Calls MMUSIA.launch with the same 999999 argument that showOtherGames passes to
     * launchBeforeExit.
     */
    public static final void showNews(){

		if(Config.debug){
			Debug.v("Mmusia.showNews");
		}

		try {
			MMUSIA.launch(Core.activity,999999);
		}catch (Exception e){
			if(Config.throwError){
                throw new RuntimeException(e);
            }else {
                if (Config.debug) {
                    e.printStackTrace();
                }
            }
		}
	}

    /**
     * Sends the app-of-the-day data to the game through the Mmusia_AppOfTheDayReady callback.
     */
    public static final void sendAppOfTheDay(){

        if(Config.debug){
            Debug.v("Mmusia.sendAppOfTheDay");
        }

        Core.postRunnable(new Runnable() {
            public void run() {
                try{

                    // While MMUSIA.api is null the callback gets the marker NOAPPOFDAY. Otherwise
                    // it gets name, icon URL, id and URL joined by "§", e.g. "Name§icon§42§page",
                    // which the receiver must split on "§".
                    if(MMUSIA.api == null){
                        Core.Callback("Mmusia_AppOfTheDayReady","NOAPPOFDAY");
                    }else{
                        Core.Callback("Mmusia_AppOfTheDayReady",MMUSIA.api.appodayName + "§" + MMUSIA.api.appodayIconUrl + "§" + MMUSIA.api.appodayId + "§" + MMUSIA.api.appodayUrl);
                    }
                }catch (Exception e){
                    if(Config.throwError){
                        throw new RuntimeException(e);
                    }else {
                        if (Config.debug) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Logs a click on the app of the day. idstr must parse as a decimal int, e.g. "42"; a
     * non-numeric value raises a NumberFormatException that goes through the error rule.
     */
    public static final void logAppOfDayClick(final String idstr){
        if(Config.debug){
            Debug.v("Mmusia.logAppOfDayClick");
        }

        Core.postRunnable(new Runnable() {
            public void run() {
                try{
                    // Passes UnityPlayer.currentActivity here, while the other calls in this class
                    // use Core.activity.
                    MMUSIA.LAppOfTheDay(UnityPlayer.currentActivity, Integer.parseInt(idstr));
                }catch (Exception e){
                    if(Config.throwError){
                        throw new RuntimeException(e);
                    }else {
                        if (Config.debug) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts AskForRateManager.show(). It differs from startAsk4Rate only in which
     * AskForRateManager method it calls.
     */
    public static final void showAsk4Rate(){

        if(Config.debug){
            Debug.v("Mmusia.showAsk4Rate");
        }

        Core.postRunnable(new Runnable() {
            public void run() {
                try{
                    AskForRateManager.show();
                }catch (Exception e){
                    if(Config.throwError){
                        throw new RuntimeException(e);
                    }else {
                        if (Config.debug) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts AskForRateManager.start(), with the same error handling as showAsk4Rate.
     */
    public static final void startAsk4Rate(){

        if(Config.debug){
            Debug.v("Mmusia.startAskForRate");
        }

        Core.postRunnable(new Runnable() {
            public void run() {
                try{
                    AskForRateManager.start();
                }catch (Exception e){
                    if(Config.throwError){
                        throw new RuntimeException(e);
                    }else {
                        if (Config.debug) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
