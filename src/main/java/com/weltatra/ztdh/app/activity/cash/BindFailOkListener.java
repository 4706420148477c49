/*
 * Handles the OK button of BindFailDialog the same way as the cancel listener: it closes the
 * popup, then refreshes user info with the new-bind flag.
 */
package com.weltatra.ztdh.app.activity.cash;

import ad.ViewClickListener;

import android.view.View;

class BindFailOkListener extends ViewClickListener {
    private final BindFailDialog dialog;

    public BindFailOkListener(BindFailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View view) {
        dialog.dismiss();
        dialog.activity.refreshUserInfo(true);
    }
}
