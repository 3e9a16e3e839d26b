/*
 * Builds the dialog that offers ad removal. Its message text comes from the NetworkOperator passed
 * in the arguments bundle, and its positive button starts the purchase through the wrapper given
 * to setUpgradePremiumWrapper. UpgradePremiumWrapper.showUpgradeReminder supplies both before it
 * shows the dialog.
 */
package com.zenvavio.lib.adutils.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvavio.lib.adutils.R;
import com.zenvavio.lib.adutils.UpgradePremiumWrapper;
import com.zenvavio.lib.adutils.model.NetworkOperator;

public class UpgradePremiumReminderDialog extends DialogFragment {

    private UpgradePremiumWrapper upgradePremiumWrapper;
    private NetworkOperator networkOperator;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                .setTitle("Hilangkan iklan")
                .setPositiveButton("Hilangkan iklan", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses first, then starts the purchase. The null check covers a
                        // fragment recreated by the system, where the setter was never called
                        // again.
                        dismiss();
                        if(upgradePremiumWrapper != null){
                            upgradePremiumWrapper.showUpgradeTransaction();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();

        // The "network_operator" key must match the one showUpgradeReminder puts; a missing bundle
        // or entry fails on this line or the next dereference.
        networkOperator = (NetworkOperator) getArguments().getSerializable("network_operator");
        View rootLayout = layoutInflater.inflate(R.layout.layout_dialog_fragment_reminder_ads, null);
        TextView reminderMessageTextView = (TextView)rootLayout.findViewById(R.id.reminderMessageTextView);
        reminderMessageTextView.setText(networkOperator.getReminderMessage());

        alertDialogBuilder.setView(rootLayout);
        return alertDialogBuilder.create();
    }

    /**
     * The wrapper is held in a plain field rather than the arguments, so it does not survive
     * fragment recreation.
     */
    public void setUpgradePremiumWrapper(UpgradePremiumWrapper wrapper){
        upgradePremiumWrapper = wrapper;
    }

}
