/*
 * Shows a single-text screen whose label ends with the int extra "type", or 0 when that extra is
 * missing. The text is built once in onCreate(), and nothing else reads the intent.
 */
package com.weltatra.ztdh.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/** The collection list of the drama type given in the int extra "type". */
public class CollectActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = new TextView(this);
        content.setText("收藏 " + getIntent().getIntExtra("type", 0));
        setContentView(content);
    }
}
