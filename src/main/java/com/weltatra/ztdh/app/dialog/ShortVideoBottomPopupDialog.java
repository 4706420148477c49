/*
 * Shows a list dialog built from the fixed RATES table and passes the tapped rate to the callback.
 */
package com.weltatra.ztdh.app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;

import callback.ResultCallback;

/** Bottom sheet of playback speeds; the picked rate goes to the callback. */
public class ShortVideoBottomPopupDialog {
    private static final float[] RATES = {0.75f, 1.0f, 1.5f, 2.0f, 3.0f};
    private final Activity activity;
    private final ResultCallback<Float> callback;

    public ShortVideoBottomPopupDialog(Activity activity, ResultCallback<Float> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void show() {
        // Labels follow RATES order, so which in the click handler indexes RATES directly; 1.5f
        // becomes x1.5.
        String[] labels = new String[RATES.length];
        for (int i = 0; i < RATES.length; i++) {
            labels[i] = "x" + RATES[i];
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setItems(labels, (d, which) -> {
            if (callback != null) {
                // The rate is boxed to Float, and the second argument is always 0 here.
                callback.onResult(RATES[which], 0);
            }
        }).create();
        // The window exists once create() has run, so the gravity is set before show() displays
        // it.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}
