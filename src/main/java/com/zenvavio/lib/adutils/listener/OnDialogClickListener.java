/*
 * Callback with one method for each of a dialog's two buttons.
 */
package com.zenvavio.lib.adutils.listener;

public interface OnDialogClickListener {
    public void onPositiveBtnClicked();
    public void onNegativeBtnClicked();
}
