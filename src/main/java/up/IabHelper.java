/*
 * Wraps the store's in-app billing service. startSetup binds to it and, once connected, reports
 * whether version 3 billing of in-app items is supported. The bound service is then used by
 * launchPurchaseFlow, which opens the store's buy screen, and by queryInventoryAsync, which lists
 * owned items. The buy screen's answer comes back through the activity, which must pass it to
 * handleActivityResult; the request code and listener kept from the last launch decide whether a
 * result is handled and who hears it. dispose unbinds.
 */
package up;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Client of the store's billing service (in-app items, API version 3). Every purchase the store
 * reports is kept only if its data verifies against the public key.
 */
final class IabHelper
{
	/**
	 * Indexed by the store's response code: code 7 reads "Item already owned".
	 */
	private static final String[] STORE_CODES = { "OK", "User canceled", "Service unavailable", "Billing unavailable",
		"Item unavailable", "Developer error", "Error", "Item already owned", "Item not owned" };
	/** The helper's own codes, from -1001 down. */
	private static final String[] HELPER_CODES = { "Remote exception", "Bad response", "Signature verification failed",
		"Send intent failed", "User cancelled" };
	/**
	 * These must stay in step with HELPER_CODES, where -1001 minus the code gives the index. For
	 * example, -1003 maps to index 2, "Signature verification failed".
	 */
	private static final int REMOTE_EXCEPTION = -1001, BAD_RESPONSE = -1002, VERIFICATION_FAILED = -1003,
		SEND_INTENT_FAILED = -1004, USER_CANCELLED = -1005;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	private final Context mContext;
	private final String mPublicKey;
	private boolean mDebug = false;
	private ServiceConnection mConnection = null;
	private IInAppBillingService mService = null;
	/**
	 * Request code and listener of the latest launchPurchaseFlow. A second launch before the first
	 * answers replaces both.
	 */
	private int mRequestCode = 0;
	private OnIabPurchaseFinishedListener mPurchaseListener = null;

	public IabHelper(Context context, String base64PublicKey) {
		mContext = context;
		mPublicKey = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		mDebug = enable;
	}

	/** Reports the service's isBillingSupported answer once bound, or billing unavailable. */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		mConnection = new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder binder) {
				// Starts as REMOTE_EXCEPTION, so a throw from the binder or the call is reported
				// as -1001 rather than as success.
				int code = REMOTE_EXCEPTION;
				try {
					mService = IInAppBillingService.Stub.asInterface(binder);
					code = mService.isBillingSupported(3, mContext.getPackageName(), "inapp");
				}
				catch (Exception e) {
					Core.ex(e);
				}
				if (mDebug) Debug.v("IabHelper setup " + getResponseDesc(code));
				listener.onIabSetupFinished(new IabResult(code, null));
			}

			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}
		};
		// setPackage limits the bind to the store's own package, so only that package's service is
		// bound.
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// queryIntentServices is checked first, so the bind is skipped when nothing answers the
		// intent. Either failure reports code 3, "Billing unavailable", right away on the calling
		// thread.
		if (mContext.getPackageManager().queryIntentServices(intent, 0).isEmpty() || !mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
			mConnection = null;
			listener.onIabSetupFinished(new IabResult(3, "Billing service unavailable"));
		}
	}

	public void dispose() {
		// Unbinds only after a successful bind. Because mConnection is cleared here, a second
		// dispose does not unbind again.
		if (mConnection != null) mContext.unbindService(mConnection);
		mConnection = null;
		mService = null;
	}

	/** Starts the store's buy screen for result; handleActivityResult reports its answer. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String payload) {
		// Stored before the call so handleActivityResult can match the answer. They are set even
		// when the buy intent cannot be started.
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		int code;
		try {
			// mService is set only when the connection arrives. Before that, this call throws and
			// the catch reports SEND_INTENT_FAILED.
			Bundle b = mService.getBuyIntent(3, mContext.getPackageName(), sku, "inapp", payload);
			code = b.getInt("RESPONSE_CODE");
			if (code == 0) {
				// On code 0 the listener is not called here; the answer arrives later through the
				// activity's result.
				act.startIntentSenderForResult(((PendingIntent) b.getParcelable("BUY_INTENT")).getIntentSender(), requestCode, new Intent(), 0, 0, 0);
				return;
			}
		}
		catch (Exception e) {
			Core.ex(e);
			code = SEND_INTENT_FAILED;
		}
		// A nonzero store code, such as 7 for an owned item, reaches the listener with no
		// Purchase.
		if (mDebug) Debug.w("IabHelper buy " + getResponseDesc(code));
		listener.onIabPurchaseFinished(new IabResult(code, "Unable to buy " + sku), null);
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with other request codes are ignored, so the activity can pass every result
		// here.
		if (requestCode != mRequestCode) return;
		// A missing RESPONSE_CODE extra counts as 0, success. A result with no data at all counts
		// as BAD_RESPONSE.
		int code = (data == null) ? BAD_RESPONSE : data.getIntExtra("RESPONSE_CODE", 0);
		// The store may say 0 while the activity reports a cancel. The activity's result code then
		// wins, giving USER_CANCELLED, -1005.
		if (code == 0 && resultCode != Activity.RESULT_OK) code = USER_CANCELLED;
		Purchase p = null;
		if (code == 0) {
			String json = data.getStringExtra("INAPP_PURCHASE_DATA");
			// A Purchase is built only after its signature verifies. JSON without productId
			// throws, and the result becomes BAD_RESPONSE.
			if (!verify(json, data.getStringExtra("INAPP_DATA_SIGNATURE"))) code = VERIFICATION_FAILED;
			else try {
				p = new Purchase(json);
			}
			catch (JSONException e) {
				code = BAD_RESPONSE;
			}
		}
		if (mDebug) Debug.v("IabHelper purchase " + getResponseDesc(code));
		// The listener hears every handled result, with p null unless the code stayed 0.
		mPurchaseListener.onIabPurchaseFinished(new IabResult(code, null), p);
	}

	/** Asks the service now; the answer reaches the listener later, on the main thread. */
	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		final Inventory inv = new Inventory();
		int code;
		try {
			Bundle b = mService.getPurchases(3, mContext.getPackageName(), "inapp", null);
			code = b.getInt("RESPONSE_CODE");
			ArrayList<String> data = b.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			ArrayList<String> signatures = b.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			// The loop stops at once on a nonzero store code. Data and signatures are paired by
			// index, and each entry is verified on its own, so one bad signature drops only that
			// item.
			for (int i = 0; code == 0 && i < data.size(); i++) {
				if (verify(data.get(i), signatures.get(i))) inv.getAllPurchases().add(new Purchase(data.get(i)));
				else if (mDebug) Debug.w("IabHelper dropped a purchase whose signature does not verify");
			}
		}
		catch (Exception e) {
			Core.ex(e);
			// Any throw, a malformed purchase JSON included, reports REMOTE_EXCEPTION, while inv
			// keeps the purchases added before it.
			code = REMOTE_EXCEPTION;
		}
		final IabResult result = new IabResult(code, null);
		// Posting keeps the listener off the caller's stack, so it runs only after
		// queryInventoryAsync has returned.
		Core.postRunnable(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(result, inv);
			}
		});
	}

	/** SHA1withRSA over the data with the X.509 key; any fault (a bad key too) does not verify. */
	private boolean verify(String data, String signature) {
		try {
			Signature s = Signature.getInstance("SHA1withRSA");
			s.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(mPublicKey, Base64.DEFAULT))));
			// The data is hashed as its UTF-8 bytes, so the signature must cover exactly those
			// bytes.
			s.update(data.getBytes("UTF-8"));
			return s.verify(Base64.decode(signature, Base64.DEFAULT));
		}
		catch (Exception e) {
			if (mDebug) Debug.w("IabHelper verify " + e);
			return false;
		}
	}

	public static String getResponseDesc(int code) {
		if (code >= 0 && code < STORE_CODES.length) return code + ":" + STORE_CODES[code];
		// Helper codes run from -1001 down to -1005, and -1001 minus the code gives index 0 to 4:
		// -1005 gives "User cancelled". -1006, and any positive code above 8, falls through to
		// Unknown.
		if (code <= -1001 && code > -1001 - HELPER_CODES.length) return code + ":" + HELPER_CODES[-1001 - code];
		return code + ":Unknown";
	}
}
