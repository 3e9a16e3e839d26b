/*
 * Default purchase callback. Once premium is bought, it rebuilds the activity's options menu so
 * menu items can reflect the new state, and it hides the ad frame if one was given.
 */
package com.zenvavio.lib.adutils.listener;

import android.support.v7.app.ActionBarActivity;
import android.view.View;

public class StandardUpgradePremiumListener implements UpgradePremiumListener {

    private ActionBarActivity actionBarActivity;
    private View adFrame;

    public StandardUpgradePremiumListener(ActionBarActivity actionBarActivity, View adFrame){
        this.actionBarActivity = actionBarActivity;
        this.adFrame = adFrame;
    }

    @Override
    public void onPurchased() {
        actionBarActivity.invalidateOptionsMenu();
        if(adFrame != null) adFrame.setVisibility(View.GONE);
    }
}
