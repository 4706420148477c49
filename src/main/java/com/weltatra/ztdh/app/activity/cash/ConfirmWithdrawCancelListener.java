/*
 * Cancel handler for ConfirmWithdrawDialog. It closes the popup and also the loading dialog that
 * requestWithdrawal left showing, so no coin transfer is sent.
 */
package com.weltatra.ztdh.app.activity.cash;

import ad.ViewClickListener;

import android.view.View;

import te.LoadingDialog;

class ConfirmWithdrawCancelListener extends ViewClickListener {
    private final ConfirmWithdrawDialog dialog;

    public ConfirmWithdrawCancelListener(ConfirmWithdrawDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View view) {
        dialog.dismiss();
        LoadingDialog.dismiss();
    }
}
