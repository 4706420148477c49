/*
 * Handles the cancel button of BindFailDialog by closing the popup and then asking its TXActivity
 * to reload user info with the new-bind flag set.
 */
package com.weltatra.ztdh.app.activity.cash;

import ad.ViewClickListener;

import android.view.View;

class BindFailCancelListener extends ViewClickListener {
    private final BindFailDialog dialog;

    public BindFailCancelListener(BindFailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View view) {
        dialog.dismiss();
        dialog.activity.refreshUserInfo(true);
    }
}
