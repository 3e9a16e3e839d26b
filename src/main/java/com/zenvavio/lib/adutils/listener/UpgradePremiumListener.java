/*
 * Called by UpgradePremiumWrapper when the premium product is bought or found already owned.
 */
package com.zenvavio.lib.adutils.listener;

public interface UpgradePremiumListener {
    public void onPurchased();
}
