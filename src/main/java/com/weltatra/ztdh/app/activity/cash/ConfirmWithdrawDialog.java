/*
 * A centered confirmation popup for a store withdrawal. It keeps the chosen coin transfer config
 * and the owning activity, fills the shared common layout with the amount and the coin count, and
 * passes each button to its own listener, which reads both fields back.
 */
package com.weltatra.ztdh.app.activity.cash;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.weltatra.ztdh.app.R;
import com.weltetor.app.common.net.bean.WithdrawalCoinTransConfigBean;

class ConfirmWithdrawDialog extends CenterPopupView {
    final TXActivity activity;
    final WithdrawalCoinTransConfigBean bean;

    public ConfirmWithdrawDialog(TXActivity act, Context context, WithdrawalCoinTransConfigBean b) {
        super(context);
        activity = act;
        bean = b;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_yj_common;
    }

    @Override
    protected void onCreate() {
        TextView title = (TextView) findViewById(R.id.title);
        // The amount appears twice, once as the sum to withdraw and once as the deduction. Both
        // values are joined in by string concatenation, so they print exactly as
        // getWithdrawalAmount and getCoinNum format them.
        title.setText("确认提现 " + bean.getWithdrawalAmount() + " 元？\n您的余额将扣除 " + bean.getWithdrawalAmount() + " 元，门店将获得 " + bean.getCoinNum() + " 金币");
        findViewById(R.id.btn_cancel).setOnClickListener(new ConfirmWithdrawCancelListener(this));
        ((TextView) findViewById(R.id.btn_ok)).setText("确认提现");
        findViewById(R.id.btn_ok).setOnClickListener(new ConfirmWithdrawOkListener(this));
    }
}
