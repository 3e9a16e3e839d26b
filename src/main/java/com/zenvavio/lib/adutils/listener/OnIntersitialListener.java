/*
 * Callback with one method for each interstitial ad provider that can be selected.
 */
package com.zenvavio.lib.adutils.listener;

public interface OnIntersitialListener {
    public void onAdmobSelected();
    public void onAppbrainSelected();
}
