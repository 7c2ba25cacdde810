/*
 * Stand-in for the store's in-app billing service: it answers unpaid. Billing is supported, every
 * buy screen answers "not paid" (user canceled), and nothing is owned unless a caller adds it.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

public class InAppBillingService extends Service {
	private static final ArrayList<String> data = new ArrayList<String>();
	private static final ArrayList<String> signatures = new ArrayList<String>();

	/** Adds an owned purchase: the store's purchase JSON and its signature. */
	public static synchronized void addPurchase(String json, String signature) {
		data.add(json);
		signatures.add(signature);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new IInAppBillingService.Stub() {
			public int isBillingSupported(int apiVersion, String packageName, String type) {
				return "inapp".equals(type) ? 0 : 3;
			}

			/** The buy screen's intent carries the answer the screen gives: not paid. */
			public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
				// sku and developerPayload are ignored here, unlike the store, which sells that
				// sku.
				Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending").putExtra("RESPONSE_CODE", 1);
				Bundle b = new Bundle();
				b.putInt("RESPONSE_CODE", 0);
				b.putParcelable("BUY_INTENT", PendingIntent.getActivity(InAppBillingService.this, 0, screen, PendingIntent.FLAG_IMMUTABLE));
				return b;
			}

			public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
				Bundle b = new Bundle();
				synchronized (InAppBillingService.class) {
					b.putInt("RESPONSE_CODE", 0);
					b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(data));
					b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>(signatures));
				}
				return b;
			}
		};
	}
}
