/*
 * Sets a single TextView with a fixed label as the whole content view; no input, intent data or
 * result is handled.
 */
package com.weltatra.ztdh.app.activity.login;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

/** The login screen. */
public class LoginCenterActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = new TextView(this);
        content.setText("登录");
        setContentView(content);
    }
}
