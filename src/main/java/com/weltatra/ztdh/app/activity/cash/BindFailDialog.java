/*
 * A centered popup shown when a withdrawal is refused with an account error. It reuses the shared
 * common dialog layout, sets the warning message, and attaches one listener to each of the two
 * buttons.
 */
package com.weltatra.ztdh.app.activity.cash;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.weltatra.ztdh.app.R;

class BindFailDialog extends CenterPopupView {
    final TXActivity activity;

    public BindFailDialog(TXActivity act, Context context) {
        super(context);
        activity = act;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_yj_common;
    }

    @Override
    protected void onCreate() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("收款账号不存在或姓名有误，建议核实账号和姓名是否准确");
        // Both buttons end the same way: they dismiss the popup and call refreshUserInfo(true), so
        // either choice reloads the binding state from the server.
        findViewById(R.id.btn_cancel).setOnClickListener(new BindFailCancelListener(this));
        ((TextView) findViewById(R.id.btn_ok)).setText("知道了");
        findViewById(R.id.btn_ok).setOnClickListener(new BindFailOkListener(this));
    }
}
