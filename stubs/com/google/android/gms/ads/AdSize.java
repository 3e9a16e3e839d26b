/*
 * Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: the size of a banner,
 * only SMART_BANNER is used.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
