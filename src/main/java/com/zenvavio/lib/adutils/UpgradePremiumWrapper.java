/*
 * Connects to the in-app billing service to sell and restore one ad-removal product, and decides
 * when to show a reminder to buy it. init binds the service and raises a persisted use counter.
 * Once the service connects, a background thread lists the owned items; if the premium SKU is
 * among them, it records premium status in shared preferences and notifies the listener on the
 * main thread. showUpgradeReminder shows the reminder dialog at most once, and that dialog calls
 * back into showUpgradeTransaction. The purchase result comes back to the host activity, which
 * must pass it to onActivityResult, and destroy unbinds the service.
 */
package com.zenvavio.lib.adutils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.zenvavio.lib.adutils.fragment.UpgradePremiumReminderDialog;
import com.zenvavio.lib.adutils.listener.UpgradePremiumListener;
import com.zenvavio.lib.adutils.model.NetworkOperator;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradePremiumWrapper implements Serializable{

    /**
     * Assigned only when onServiceConnected fires, so showUpgradeTransaction and the ownership
     * check depend on the binding having completed first.
     */
    protected IInAppBillingService inAppBillingService;
    private ServiceConnection inAppBillingServiceConnection;
    private AppCompatActivity activity;
    private String developerPayload;
    private String premiumSku;
    /**
     * Tracks the binding state reported by the two connection callbacks.
     */
    private boolean serviceConnected;
    private SharedPreferences preferences;
    /**
     * Loaded from preferences at construction and raised by one on each init call; compared
     * against SHOW_REMINDER_USAGE_COUNT.
     */
    private int usageCount;

    private final static String USAGE_COUNT_PREF_KEY = "USING_COUNT";
    private final static String REMINDER_HAS_SHOWN_PREF_KEY = "HAS_DIALOG_SHOWN";
    /**
     * With a threshold of 6, the sixth init call makes the count 6, which passes the >= test;
     * counts 1 to 5 fail it.
     */
    private final static int SHOW_REMINDER_USAGE_COUNT = 6;

    private UpgradePremiumListener upgradePremiumListener;

    public UpgradePremiumWrapper(AppCompatActivity activity, UpgradePremiumListener upgradePremiumListener) {
        this.activity = activity;
        developerPayload = "kdlk";
        this.upgradePremiumListener = upgradePremiumListener;
        // Both onActivityResult and the ownership check match purchases against this product id,
        // which comes from a string resource.
        premiumSku = activity.getString(R.string.remove_ads_sku);
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        usageCount = preferences.getInt(USAGE_COUNT_PREF_KEY, 0);
    }

    /**
     * Binding is asynchronous, so inAppBillingService is still null when this returns; purchase
     * calls must wait for the connection.
     */
    public void init() {
        inAppBillingServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                serviceConnected = false;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                serviceConnected = true;
                inAppBillingService = IInAppBillingService.Stub.asInterface(service);
                // getPurchases is a blocking remote call, so the ownership check runs on its own
                // thread instead of the callback thread.
                new CheckRemoveAdsPurchaseThread().start();
            }
        };

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // BIND_AUTO_CREATE creates the service if needed; the connection object is kept so destroy
        // can unbind it.
        activity.bindService(serviceIntent, inAppBillingServiceConnection, Context.BIND_AUTO_CREATE);

        // Every init call counts as one use, and apply persists the new count asynchronously.
        usageCount++;
        preferences.edit().putInt(USAGE_COUNT_PREF_KEY, usageCount).apply();
    }

    /**
     * Does nothing unless init has created a connection.
     */
    public void destroy(){
        if(inAppBillingServiceConnection != null){
            activity.unbindService(inAppBillingServiceConnection);
        }
    }

    public void showUpgradeReminder(){
        if(shouldShowUpgradeReminder() && !activity.isFinishing()){
            // The Handler uses the calling thread's looper, so this method needs a thread with a
            // looper, normally the main thread.
            Handler handler = new Handler();
            Runnable delayedTask = new Runnable() {
                @Override
                public void run() {
                    Bundle args = new Bundle();
                    NetworkOperator networkOperator = new NetworkOperator(activity);
                    args.putSerializable("network_operator", networkOperator);

                    // Sets the flag before showing the dialog, so the reminder appears at most
                    // once even if the user cancels it.
                    preferences.edit().putBoolean(REMINDER_HAS_SHOWN_PREF_KEY, true).apply();

                    UpgradePremiumReminderDialog reminderDialog = new UpgradePremiumReminderDialog();
                    // Lets the dialog's positive button start the purchase through this wrapper.
                    reminderDialog.setUpgradePremiumWrapper(UpgradePremiumWrapper.this);
                    reminderDialog.setArguments(args);
                    reminderDialog.show(activity.getSupportFragmentManager(), "UPGRADE_REMINDER");
                }
            };

            // Shows the dialog 1000 ms after the call.
            handler.postDelayed(delayedTask, 1000);
        }
    }

    /**
     * All four checks must pass: not premium, at least six uses, no reminder shown yet, and
     * carrier billing available. For example, on the fifth use this returns false whatever the
     * other checks give.
     */
    public boolean shouldShowUpgradeReminder(){
        NetworkOperator networkOperator = new NetworkOperator(activity);
        return !PremiumUtil.isPremium(activity)
                && usageCount >= SHOW_REMINDER_USAGE_COUNT
                && !preferences.getBoolean(REMINDER_HAS_SHOWN_PREF_KEY, false)
                && networkOperator.isHasCarrierBilling();
    }

    public void showUpgradeTransaction(){
        try {
            // Requests a buy intent for the one-time ("inapp") premium SKU using API version 3;
            // the developer payload is attached to the purchase.
            Bundle buyBundle = inAppBillingService.getBuyIntent(3, activity.getPackageName(), premiumSku, "inapp", developerPayload);
            int responseCode = buyBundle.getInt("RESPONSE_CODE");
            // Zero is the success response code; any other code shows a generic toast and does
            // nothing further.
            if(responseCode == 0){
                PendingIntent pendingIntent = buyBundle.getParcelable("BUY_INTENT");
                try {
                    // 2344 is the request code that onActivityResult checks to recognise the
                    // result of this purchase flow.
                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 2344, new Intent(), 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                }
            }else{
                Toast.makeText(activity, "Unable to continue. Please try again later.", Toast.LENGTH_LONG).show();
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * Handles only results with request code 2344 and RESULT_OK. Premium is recorded only when the
     * purchase JSON's productId equals the premium SKU.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if(requestCode == 2344){
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            if(resultCode == Activity.RESULT_OK){
                try {
                    JSONObject json = new JSONObject(purchaseData);
                    String purchaseSku = json.getString("productId");
                    if(purchaseSku.equals(premiumSku)){
                        // Writes 2231 under the remove-ads status key, the same value the
                        // ownership check writes.
                        preferences.edit().putInt(activity.getString(R.string.remove_ads_status_pref_key), 2231).apply();
                        upgradePremiumListener.onPurchased();
                        Toast.makeText(activity, activity.getString(R.string.transaction_success_message), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * Runs once per service connection and looks for the premium SKU among the owned items.
     */
    public class CheckRemoveAdsPurchaseThread extends Thread{

        @Override
        public void run() {
            try {
                Log.d("AdUtils", "CHECKING PURCHASE STATUS");
                Bundle ownedItems = inAppBillingService.getPurchases(3, activity.getPackageName(), "inapp", null);
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                for(String sku : ownedSkus){
                    if(sku.equals(activity.getString(R.string.remove_ads_sku))){
                        // The preference write and the listener callback are posted to the main
                        // looper, since listeners such as StandardUpgradePremiumListener change
                        // views.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                preferences.edit().putInt(activity.getString(R.string.remove_ads_status_pref_key), 2231).apply();
                                upgradePremiumListener.onPurchased();
                            }
                        });
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e){//ignore any other exception
            }
        }
    }


}
