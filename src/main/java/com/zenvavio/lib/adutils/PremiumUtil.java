/*
 * Reads a premium status int from default shared preferences under a key held in a string
 * resource, treating a missing value as not purchased. Any stored value other than the two AdUtil
 * status constants makes both isPremium and isNotPremium return false.
 */
package com.zenvavio.lib.adutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PremiumUtil {

    public static boolean isNotPremium(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        int numNotPremium = preferences.getInt(context.getString(R.string.remove_ads_status_pref_key), AdUtil.PREMIUM_NOT_PURCHASED_STATUS);

        return numNotPremium == AdUtil.PREMIUM_NOT_PURCHASED_STATUS;
    }

    public static boolean isPremium(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt(context.getString(R.string.remove_ads_status_pref_key), AdUtil.PREMIUM_NOT_PURCHASED_STATUS) == AdUtil.PREMIUM_PURCHASED_STATUS;
    }
}
