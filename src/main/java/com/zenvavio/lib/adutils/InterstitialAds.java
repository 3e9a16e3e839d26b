/*
 * Decides once per init whether to show an AppBrain interstitial on exit, from a launch count and
 * the days since one was last shown, both kept in default shared preferences. init bumps the
 * count, works out showInterstitial and only then initialises AppBrain, so showOnExit does nothing
 * unless init ran first and found it due. Instances are made through the nested Builder.
 */
package com.zenvavio.lib.adutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAds {

    public static final String CHOICE_AD_ADMOB = "ADMOB";
    public static final String CHOICE_AD_APPBRAIN = "APPBRAIN";
    private static final String INTERSTITIAL_LAST_SHOWN = "appbrain_last";
    private int minimumUsageCount = 0;

    private Context context;

    /**
     * Days that must pass since the last shown interstitial; 0 means every run past the usage
     * minimum.
     */
    private int interstitialDaysPeriod;
    private static final String USAGE_COUNT_PREF_KEY = "INTERSTITIAL_USAGE_COUNT";
    private long usageCount;
    private final String[] testDevices;

    private static final String TAG = "AdUtil";

    private InterstitialAd admobInterstitial;
    private boolean showInterstitial = false;
    private boolean interstitialLoaded = false;

    public InterstitialAds(Builder builder) {
        this.context = builder.context;
        this.interstitialDaysPeriod = builder.period;
        this.testDevices = builder.testDevices;
        this.minimumUsageCount = builder.minimumUsageCount;
    }

    public void init() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        usageCount = sharedPreferences.getLong(USAGE_COUNT_PREF_KEY, 0);
        // The count includes this run, so with a minimum of 3 the first two runs never show and
        // the third can.
        usageCount+=1;
        sharedPreferences.edit().putLong(USAGE_COUNT_PREF_KEY, usageCount).apply();
        calculateShowInterstitial();

        if(showInterstitial) {
            AppBrain.init(context);
        }
    }

    private void calculateShowInterstitial() {
        if(usageCount < minimumUsageCount) {
            showInterstitial = false;
        } else {
            Log.d(TAG, "USAGE COUNT MINIMUM REACHED " + usageCount);

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

            if(pref.contains(INTERSTITIAL_LAST_SHOWN)) {
                long appBrainLastShowed = pref.getLong(INTERSTITIAL_LAST_SHOWN, 0);
                // Elapsed time is cut to whole days: 36 hours gives 1, so a period of 1 is met but
                // 2 is not.
                int days = (int) (((System.currentTimeMillis() - appBrainLastShowed) / 1000. / 60. / 60. / 24.));

                if (days >= interstitialDaysPeriod) {
                    showInterstitial = true;
                }
            } else {
                // Nothing recorded yet means no interstitial has been shown, so one is due at
                // once.
                showInterstitial = true;
            }
        }

    }
    
    private void updateLastInterstitialShown(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(INTERSTITIAL_LAST_SHOWN, System.currentTimeMillis());
        editor.apply();
    }

    public void showOnExit() {
        if(showInterstitial) {
            // The time is saved only when AppBrain reports it shown, so a failed attempt does not
            // restart the period.
            if (AppBrain.getAds().showInterstitial(context)) {
                updateLastInterstitialShown(context);
            }
        }
    }

    /**
     * Unset fields keep Java defaults: period and minimum 0, test devices null.
     */
    public static class Builder {

        private Context context;
        private int period;
        private String[] testDevices;
        private int minimumUsageCount;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setPeriod(int days) {
            this.period = days;
            return this;
        }

        public Builder addTestDevices(String ... testDevices) {
            this.testDevices = testDevices;
            return this;
        }

        public InterstitialAds build() {
            return new InterstitialAds(this);
        }

        public Builder setMinimumUsageCount(int minimumUsageCount) {
            this.minimumUsageCount = minimumUsageCount;
            return this;
        }
    }

}
