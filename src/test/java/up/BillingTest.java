/*
 * Tests Inapp's billing flows, watching the messages it sends through UnityPlayer.messages. With
 * no store bound, support answers "no". With Plugin.installStore, the bound InAppBillingService
 * reports support, its buy screen closes unpaid, and a purchase whose signature fails to verify
 * sends nothing, whether it comes from a purchase result or from a restore. With INAPP_SANDBOX,
 * Inapp asks the player through a dialog for fake items instead of calling the store. Plugin.idle
 * runs main-thread work between steps so answers arrive before the checks.
 */
package up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/** A purchase as the store writes it, with the payload Inapp sends. */
	private static final String GOLD = "{\"productId\":\"gold\",\"purchaseState\":0,\"developerPayload\":\"Sample Studio\"}";

	@Test
	public void withoutTheStoreBillingIsNotSupported() {
		Plugin.start();
		Plugin.idle();
		// Nothing answers the bind here, so the reply is "no".
		Inapp.requestBillingSupported();
		assertEquals(Arrays.asList("Inapp_onBillingSupported(no)"), UnityPlayer.messages);
	}

	@Test
	public void theStoreAnswersUnpaidAndUnverifiedPurchasesAreDropped() {
		// Installed before start so the bind made at start-up finds the service.
		Plugin.installStore();
		PluginActivity a = Plugin.start().get();
		Plugin.idle();
		Inapp.requestBillingSupported();
		Inapp.requestPurchase("gold");
		Plugin.idle();
		// the store's buy screen was started for result; it closes unpaid with its answer
		int code = shadowOf(a).getLastIntentSenderRequest().requestCode;
		// The buy PendingIntent was sent, so the started intent is recorded; it carries
		// RESPONSE_CODE 1.
		Intent screen = shadowOf(a.getApplication()).getNextStartedActivity();
		assertNotNull(screen);
		// Returns the screen's own intent as a canceled result, which must produce no message.
		a.onActivityResult(code, Activity.RESULT_CANCELED, screen);
		// a paid answer whose signature does not verify against the key
		a.onActivityResult(code, Activity.RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", GOLD).putExtra("INAPP_DATA_SIGNATURE", "c2ln"));
		// A restore with nothing owned yet.
		Inapp.requestRestoreTransactions();
		Plugin.idle();
		// getPurchases now returns GOLD, with a signature that does not verify.
		InAppBillingService.addPurchase(GOLD, "c2ln");
		Inapp.requestRestoreTransactions();
		Plugin.idle();
		// Only the support answer was sent: the canceled buy, the unverified result and both
		// restores added nothing.
		assertEquals(Arrays.asList("Inapp_onBillingSupported(yes)"), UnityPlayer.messages);
	}

	/** Plays the player's answer on the sandbox's last dialog. */
	private static void click(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		// Idles after the click so the answer posted to the main thread reaches the message log.
		Plugin.idle();
	}

	@Test
	public void theSandboxAsksThePlayer() throws Exception {
		Plugin.meta("INAPP_SANDBOX", true);
		Plugin.start();
		Plugin.idle();
		Inapp.addFakeItem("gold", "1");
		Inapp.addFakeItem("gem", "2");
		Inapp.requestPurchase("gold");
		Plugin.idle();
		// Confirming gold gives Inapp_onItemPurchaseOK(gold).
		click(AlertDialog.BUTTON_POSITIVE);
		Inapp.requestPurchase("gem");
		Plugin.idle();
		// Refusing gem gives Inapp_onItemPurchaseNOK(gem).
		click(AlertDialog.BUTTON_NEGATIVE);
		Inapp.requestPurchase("gold");
		Inapp.requestPurchase("ruby");
		Plugin.idle();
		// The second request for gold and the request for ruby open no new dialog.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		Inapp.requestRestoreTransactions();
		Plugin.idle();
		Inapp.requestBillingSupported();
		Plugin.idle();
		assertEquals(Arrays.asList("Inapp_onItemPurchaseOK(gold)", "Inapp_onItemPurchaseNOK(gem)",
				"Inapp_onItemPurchaseOK(gold)", "Inapp_onItemPurchaseNOK(gem)", "Inapp_onBillingSupported(yes)"), UnityPlayer.messages);
	}
}
