/*
 * Fills the activity with one centred TextView holding a fixed title. It reads no intent extras
 * and keeps no state, so recreation rebuilds the same view.
 */
package com.weltatra.ztdh.app.activity.cash;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/**
 * Withdrawal records ("提现记录"), opened from TXActivity's title bar. Plain placeholder screen.
 */
public class BalanceDetailActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText("提现记录");
        setContentView(title);
    }
}
