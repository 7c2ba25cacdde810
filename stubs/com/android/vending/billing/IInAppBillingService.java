/*
 * Stand-in for the store's in-app billing service interface (the store app's service is not part of
 * this build): the three calls IabHelper makes, and a Stub that a local service returns from onBind.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {
	/** Answers a store response code, 0 when billing of this type is supported. */
	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	/** RESPONSE_CODE, and BUY_INTENT (a PendingIntent for the buy screen) when it is 0. */
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	/** RESPONSE_CODE, INAPP_PURCHASE_DATA_LIST and INAPP_DATA_SIGNATURE_LIST of the owned purchases. */
	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	abstract class Stub extends Binder implements IInAppBillingService {
		private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/** The service behind a binder of this process. */
		public static IInAppBillingService asInterface(IBinder binder) {
			// A remote binder gives null here; generated AIDL code wraps it in a proxy.
			return (IInAppBillingService) binder.queryLocalInterface(DESCRIPTOR);
		}

		public IBinder asBinder() {
			return this;
		}
	}
}
