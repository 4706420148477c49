/*
 * Shows one TextView with a fixed label as the whole screen, built in code; unlike BaseActivity
 * screens it inflates no binding and registers with no event bus.
 */
package com.weltatra.ztdh.app.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/** Youth mode, opened when a YOUNG_PASS is stored. */
public class YoungActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = new TextView(this);
        content.setText("青少年模式");
        setContentView(content);
    }
}
