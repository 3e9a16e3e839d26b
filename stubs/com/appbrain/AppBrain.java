/*
 * Stand-in for the AppBrain SDK, an ad service that is not rebuilt here: once initialised, an
 * interstitial is always at hand, and showing it only records that it was shown.
 */
package com.appbrain;

import android.content.Context;

public class AppBrain {

    private static boolean initialized;
    private static final Ads ads = new Ads();

    public static void init(Context context) {
        initialized = true;
    }

    public static Ads getAds() {
        return ads;
    }

    public static class Ads {
        private int interstitialsShown;

        public boolean showInterstitial(Context context) {
            if (!initialized) {
                return false;
            }
            interstitialsShown++;
            return true;
        }
    }
}
