/*
 * Stand-in for the store's in-app billing service, a billing service that is not rebuilt here.
 * Stub is a Binder as the store's service is; the host hands it to the app for the store's bind
 * intent. It answers unpaid: nothing is owned, and no purchase can go through.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService {

    int RESULT_OK = 0;
    int RESULT_BILLING_UNAVAILABLE = 3;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    class Stub extends Binder implements IInAppBillingService {

        public static IInAppBillingService asInterface(IBinder service) {
            return service instanceof IInAppBillingService ? (IInAppBillingService) service : null;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
            return bundle;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", RESULT_OK);
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
            return bundle;
        }
    }
}
