/*
 * Holds an IInAppBillingService reference that callers set and read; nothing in this class
 * connects to the service or checks it.
 */
package com.zenvavio.lib.adutils.model;

import com.android.vending.billing.IInAppBillingService;

public class BundleBillingService {

    IInAppBillingService inAppBillingService;

    /**
     * Returns a new, empty instance on every call rather than a shared one, so a service set on
     * one instance is not seen through another.
     */
    public static BundleBillingService getInstance(){
        return new BundleBillingService();
    }

    public IInAppBillingService getInAppBillingService() {
        return inAppBillingService;
    }

    public void setInAppBillingService(IInAppBillingService inAppBillingService) {
        this.inAppBillingService = inAppBillingService;
    }
}
