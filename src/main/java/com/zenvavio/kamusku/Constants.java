/*
 * Ad unit identifiers used when creating AdMob ads, plus a shared log tag.
 */
package com.zenvavio.kamusku;

public class Constants {

    public static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    public static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    public static final String TAG = "kbbi";
}
