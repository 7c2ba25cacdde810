package up;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.magmamobile.mmusia.MMUSIA;
import com.magmamobile.mmusia.activities.MMUSIAMoreGamesActivity;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MmusiaTest {
	/** The stand-in's last log line: what MMUSIA was last given. */
	private static String last() {
		List<ShadowLog.LogItem> l = ShadowLog.getLogsForTag("MMUSIA");
		// null when nothing has been logged under the tag.
		return l.isEmpty() ? null : l.get(l.size() - 1).msg;
	}

	@Test
	public void initialisedOnCreate() throws Exception {
		Plugin.start();
		Plugin.idle();
		assertEquals("Init ref=YOUR_MMUSIA_REF language=en notifications=true nt=false icon=app_icon amazon=false", last());
		// The default locale is global, so it is saved and restored in the finally block for the
		// tests that follow.
		Locale def = Locale.getDefault();
		Locale.setDefault(Locale.FRANCE);
		// With the TV feature reported, Init is given notifications=false.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("com.google.android.tv", true);
		try {
			Plugin.start();
			Plugin.idle();
		} finally {
			Locale.setDefault(def);
		}
		// The second start picks up the French locale as "fr".
		assertEquals("Init ref=YOUR_MMUSIA_REF language=fr notifications=false nt=false icon=app_icon amazon=false", last());
	}

	@Test
	public void missingRefStopsStartUp() throws Exception {
		Plugin.meta("MMUSIA_REF_COM", null);
		// The exception's message names the missing key.
		assertEquals("MMUSIA_REF_COM not found !!", assertThrows(PluginException.class, Plugin::start).getMessage());
	}

	@Test
	public void aboutMoreGamesOtherGamesAndNews() {
		Plugin.start();
		Mmusia.showAbout("About", "<a href='close://'>Close</a>");
		Plugin.idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals("About", shadowOf(d).getTitle());
		WebView web = (WebView) shadowOf(d).getView();
		assertEquals("<a href='close://'>Close</a>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// An ordinary link is taken over: true is returned and a VIEW intent for it is started
		// instead.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://example.com/"));
		Intent i = shadowOf(Core.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://example.com/", i.getDataString());
		// Opening an outside link leaves the dialog showing.
		assertEquals(View.VISIBLE, d.getWindow().getDecorView().getVisibility());
		assertTrue(client.shouldOverrideUrlLoading(web, "close://"));
		assertTrue(shadowOf(d).hasBeenDismissed());
		assertNull(shadowOf(Core.activity).getNextStartedActivity());

		Mmusia.showMoreGames();
		assertEquals(MMUSIAMoreGamesActivity.class.getName(), shadowOf(Core.activity).getNextStartedActivity().getComponent().getClassName());
		Mmusia.showOtherGames();
		assertEquals("launchBeforeExit 999999", last());
		Mmusia.showNews();
		assertEquals("launch 999999", last());
	}

	@Test
	public void appOfTheDay() {
		Plugin.start();
		// With no api data the game receives NOAPPOFDAY.
		MMUSIA.api = null;
		Mmusia.sendAppOfTheDay();
		Plugin.idle();
		MMUSIA.api = new MMUSIA.Api();
		MMUSIA.api.appodayName = "Game";
		MMUSIA.api.appodayIconUrl = "http://x/i.png";
		MMUSIA.api.appodayId = 7;
		MMUSIA.api.appodayUrl = "http://x/g";
		Mmusia.sendAppOfTheDay();
		Plugin.idle();
		// Reset so later tests do not see this data.
		MMUSIA.api = null;
		// The message list doubles as the failure text.
		assertTrue(UnityPlayer.messages.toString(), UnityPlayer.messages.contains("Mmusia_AppOfTheDayReady(NOAPPOFDAY)"));
		assertTrue(UnityPlayer.messages.contains("Mmusia_AppOfTheDayReady(Game§http://x/i.png§7§http://x/g)"));

		Mmusia.logAppOfDayClick("seven");
		Plugin.idle();
		// A non-numeric id logs nothing, so the last line is still the Init one.
		assertTrue(last().startsWith("Init "));
		Mmusia.logAppOfDayClick("7");
		Plugin.idle();
		assertEquals("LAppOfTheDay 7", last());
	}

	/** The dialog shown by the call, or null when it asks nothing. */
	private static AlertDialog asked(Runnable call) {
		call.run();
		Plugin.idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// null when no dialog was shown or the last one is already closed.
		return d != null && d.isShowing() ? d : null;
	}

	/** Later keeps asking; the given answer stops it. */
	private static void answer(int button) {
		Plugin.start();
		// The neutral button is Later, so the next startAsk4Rate asks again.
		asked(Mmusia::showAsk4Rate).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		asked(Mmusia::startAsk4Rate).getButton(button).performClick();
		// After the given answer, no dialog is shown any more.
		assertNull(asked(Mmusia::startAsk4Rate));
	}

	@Test
	public void neverStopsAsking() {
		answer(AlertDialog.BUTTON_NEGATIVE);
		// Refusing opens nothing.
		assertNull(shadowOf(Core.activity).getNextStartedActivity());
	}

	@Test
	public void rateOpensStoreAndStopsAsking() {
		answer(AlertDialog.BUTTON_POSITIVE);
		// Rating opens the store page for this package.
		assertEquals("market://details?id=" + Core.packageName, shadowOf(Core.activity).getNextStartedActivity().getDataString());
	}
}
