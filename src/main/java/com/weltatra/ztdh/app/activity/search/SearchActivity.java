/*
 * Shows a screen whose only content is one TextView with a fixed label, built in code with no
 * layout resource or view binding.
 */
package com.weltatra.ztdh.app.activity.search;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/** The drama search screen. */
public class SearchActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = new TextView(this);
        content.setText("搜索");
        setContentView(content);
    }
}
