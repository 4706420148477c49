/*
 * "Me" tab whose whole view is a single label built in code, with no layout file; tapping it opens
 * TXActivity.
 */
package com.weltatra.ztdh.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weltatra.ztdh.app.activity.cash.TXActivity;

/** The "我的" tab: its view is the "提现" entry that opens the withdrawal screen. */
public class MineFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText("提现");
        // Uses the fragment's startActivity, which requires the fragment to be attached to its
        // host when the label is tapped.
        view.setOnClickListener(v -> startActivity(new Intent(v.getContext(), TXActivity.class)));
        return view;
    }
}
