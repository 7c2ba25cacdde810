/*
 * Connects the plugin to in-app billing through IabHelper, or to MockAPI when the INAPP_SANDBOX
 * meta-data flag is set. The public key and sandbox flag are read from manifest meta-data at
 * application start. The helper is created for each activity, its asynchronous setup sets
 * _supported, and it is disposed on destroy. Purchase and restore requests run through
 * Core.postRunnable. Their results return through the helper's listeners and are reported by SKU
 * to named callbacks via Core.Callback.
 */
package up;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import java.util.List;

public final class Inapp
{
	/**
	 * Request code for the purchase flow; Activity_onActivityResult forwards only results that
	 * carry this code to the helper.
	 */
	private static final int	REQUEST_CODE = android.R.raw.loaderror;
	/**
	 * Developer payload attached to each purchase; a finished purchase is reported only if it
	 * comes back carrying the same string.
	 */
	private static final String	REQUEST_PAYLOAD = "Sample Studio";
	private static final String	CALLBACK_OK = "Inapp_onItemPurchaseOK";
	private static final String	CALLBACK_NOK = "Inapp_onItemPurchaseNOK";
	private static final String	CALLBACK_REFUND = "Inapp_onItemPurchaseRefunded";
	
	protected static IabHelper	_helper;
	protected static boolean	_supported;
	protected static String		_publicKey;
	protected static boolean	_sandbox;
	
	private Inapp() {
	}
	
	protected static final void Application_OnCreate(PluginApplication app) {
		if (Config.verbose) Debug.v("Inapp.Application_OnCreate");
		try {
			PackageManager      pm = app.getPackageManager();
			ApplicationInfo     appInfo = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
			
			BundleEx    meta = new BundleEx(appInfo);
			_publicKey = meta.getString("INAPP_PUBLICKEY", null);
			_sandbox = meta.getBoolean("INAPP_SANDBOX", false);
			// A missing or empty key is fatal: the PluginException is rethrown below, while any
			// other failure is handed to Core.ex.
			if (_publicKey == null || _publicKey.length() == 0) throw new PluginException("INAPP_PUBLICKEY not found !!");
		}
		catch (PluginException e) {
			throw (e);
		}
		catch (Exception e) {
			Core.ex(e);
		}
	}
	
	protected static final void Application_OnTerminate() {
	}
	
	protected static final void Activity_OnCreate(PluginActivity activity) {
		if (Config.verbose) Debug.v("Inapp.Activity_OnCreate");
		try {
			// MockAPI is initialised first, but the real helper is still created in sandbox mode.
			if (_sandbox) MockAPI.initialize(activity);
			
			// Reset first so a new activity reports unsupported until its own setup succeeds; a
			// failed setup leaves the value false.
			_supported = false;
			_helper = new IabHelper(activity, _publicKey);
			_helper.enableDebugLogging(Core.androidDebug);
			_helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(final IabResult result) {
					if (result.isSuccess()) _supported = true;
				}
			});
		}
		catch (Exception e) {
			Core.ex(e);
		}
	}
	
	protected static final void Activity_OnDestroy() {
		if (Config.verbose) Debug.v("Inapp.Activity_OnDestroy");
		try {
			if (_sandbox) MockAPI.terminate();
			if (_helper != null) {
				_helper.dispose();
				_helper = null;
			}
		}
		catch (Exception e) {
			Core.ex(e);
		}
	}
	
	protected static final void Activity_OnPause() {
	}
	
	protected static final void Activity_OnResume() {
	}
	
	protected static final void Activity_OnStart() {
	}
	
	protected static final void Activity_OnStop() {
	}
	
	protected static final void Activity_onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Config.verbose) Debug.v("Inapp.Activity_onActivityResult");
		try {
			// Other request codes, and results that arrive after the helper was disposed, are
			// ignored.
			if (requestCode == Inapp.REQUEST_CODE && _helper != null) _helper.handleActivityResult(requestCode, resultCode, data);
		}
		catch (Exception e) {
			Core.ex(e);
		}
	}
	
	protected static final void Activity_onConfigurationChanged(Configuration config) {
	}
	
	public static final void addFakeItem(String id, String price) {
		if (Config.debug) Debug.v("Inapp.addFakeItem");
		try {
			if (_sandbox) MockAPI.addFakeItem(id, price);
		}
		catch (Exception e) {
			Core.ex(e);
		}
	}
	
	/**
	 * Outside sandbox mode the reply reflects only whether setup has finished successfully, so
	 * asking before setup completes yields no.
	 */
	public static final void requestBillingSupported() {
		if (Config.debug) Debug.v("Inapp.requestBillingSupported");
		try {
			if (_sandbox) MockAPI.requestBillingSupported();
			else Core.Callback("Inapp_onBillingSupported", (_supported) ? "yes" : "no");
		}
		catch (Exception e) {
			Core.ex(e);
		}
	}
	
	public static final void requestPurchase(final String productId) {
		if (Config.debug) Debug.v("Inapp.requestPurchase");
		// Runs later through Core.postRunnable, so exceptions from the purchase flow are caught
		// inside the runnable and not in the caller.
		Core.postRunnable(new Runnable() {
			public void run() {
				try {
					if (_sandbox) MockAPI.requestPurchase(productId);
					else if (_helper != null) _helper.launchPurchaseFlow(Core.activity, productId, REQUEST_CODE, new IabHelper.OnIabPurchaseFinishedListener() {
						public void onIabPurchaseFinished(IabResult result, Purchase info) {
							OnIabPurchaseFinished(result, info);
						}
					}, REQUEST_PAYLOAD);
				}
				catch (Exception e) {
					Core.ex(e);
				}
			}
		});
	}
	
	public static final void requestRestoreTransactions() {
		if (Config.debug) Debug.v("Inapp.requestRestoreTransactions");
		Core.postRunnable(new Runnable() {
			public void run() {
				try {
					if (_sandbox) MockAPI.requestRestoreTransactions();
					else if (_helper != null) _helper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
						public void onQueryInventoryFinished(final IabResult result, final Inventory inv) {
							OnQueryInventoryFinished(result, inv);
						}
					});
				}
				catch (Exception e) {
					Core.ex(e);
				}
			}
		});
	}
	
	// callbacks
	private static final void OnIabPurchaseFinished(IabResult result, Purchase info) {
		try {
			// A success with a different or missing payload is dropped silently, and a failed
			// result triggers no callback at all, not even CALLBACK_NOK.
			if (result.isSuccess() && REQUEST_PAYLOAD.equals(info.getDeveloperPayload())) Inapp.OnPurchase(info);
		}
		catch (Exception e) {
			Core.ex(e);
		}
	}
	
	private static final void OnQueryInventoryFinished(IabResult result, Inventory inv) {
		try {
			if (result.isSuccess()) {
				List<Purchase> list = inv.getAllPurchases();
				// Every purchase in the inventory is replayed through OnPurchase, so a restore
				// reports each SKU again under its current state.
				for (int i = 0; i < list.size(); i++) OnPurchase(list.get(i));
			}
		}
		catch (Exception e) {
			Core.ex(e);
		}
	}
	
	// purchase state: 0 purchased, 1 canceled, 2 refunded
	private static final void OnPurchase(Purchase p) {
		// Any purchase state other than 0, 1 or 2 produces no callback.
		switch (p.getPurchaseState()) {
		case 0:
			Core.Callback(CALLBACK_OK, p.getSku());
			break;
		case 1:
			Core.Callback(CALLBACK_NOK, p.getSku());
			break;
		case 2:
			Core.Callback(CALLBACK_REFUND, p.getSku());
			break;
		}
	}
}
