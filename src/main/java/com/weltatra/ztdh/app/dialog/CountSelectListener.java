/*
 * onCountSelected forwards to onSelect, whose default does nothing, so overriding either receives
 * the index.
 */
package com.weltatra.ztdh.app.dialog;

/** Episode picked in the episode dialog (0-based). Callers override either method. */
public abstract class CountSelectListener {
    public void onCountSelected(int i) {
        onSelect(i);
    }

    public void onSelect(int i) {
    }
}
