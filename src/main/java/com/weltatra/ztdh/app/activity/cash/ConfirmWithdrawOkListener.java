/*
 * OK handler for ConfirmWithdrawDialog. It closes the popup first, then passes the dialog's config
 * bean to submitCoinTransfer, which shows its own loading dialog and sends the request.
 */
package com.weltatra.ztdh.app.activity.cash;

import ad.ViewClickListener;

import android.view.View;

class ConfirmWithdrawOkListener extends ViewClickListener {
    private final ConfirmWithdrawDialog dialog;

    public ConfirmWithdrawOkListener(ConfirmWithdrawDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View view) {
        dialog.dismiss();
        dialog.activity.submitCoinTransfer(dialog.bean);
    }
}
