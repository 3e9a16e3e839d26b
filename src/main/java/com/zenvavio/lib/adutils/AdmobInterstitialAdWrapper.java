/*
 * Gates an interstitial on a use counter kept under INTERSTITIAL_COUNTER in default shared
 * preferences and on premium status. init loads an ad only when the counter is due at that moment,
 * so init must run before show, which otherwise finds no ad and returns false.
 */
package com.zenvavio.lib.adutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitialAdWrapper {

    public static final String INTERSTITIAL_COUNTER = "INTERSTITIAL_COUNTER";
    private Context context;
    private String adUnitId;
    private InterstitialAd interstitialAd;

    public AdmobInterstitialAdWrapper(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void init() {
        if(!PremiumUtil.isPremium(context)
                && shouldShowInterstitial()) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(adUnitId);
            AdRequest adRequest = (new AdRequest.Builder()).addTestDevice("38D13F5F9FFA3ED388F162F6AC2A92A5").build();
            interstitialAd.loadAd(adRequest);
        }
    }

    public boolean shouldShowInterstitial() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        long counter = sharedPreferences.getLong(INTERSTITIAL_COUNTER, 0);

        boolean showInterstitial;

        // && binds first, so this is due at 3 and at every nonzero multiple of 5: 3, 5, 10, 15.
        if(counter % 5 == 0 && counter !=0 || (counter == 3)) {
            showInterstitial = true;
        } else {
            showInterstitial = false;
        }

        return showInterstitial && !PremiumUtil.isPremium(context);
    }

    /**
     * A due call bumps the counter only if the ad was loaded and shown, so the counter stays due
     * until it is; a call that is not due just bumps it. At counter 2 show bumps it to 3, and the
     * next init then loads an ad.
     */
    public boolean show() {
        if(shouldShowInterstitial()) {
            if(interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                addInterstitialCounter();
                return true;
            }
        } else {
            addInterstitialCounter();
        }
        return false;
    }

    private void addInterstitialCounter() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        long counter = sharedPreferences.getLong(INTERSTITIAL_COUNTER, 0);
        counter +=1;
        sharedPreferences.edit().putLong(INTERSTITIAL_COUNTER, counter).apply();
    }


}
