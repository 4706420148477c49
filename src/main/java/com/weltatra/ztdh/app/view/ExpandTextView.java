/*
 * Shows a description as two ellipsized lines or in full, and a click flips between them.
 * setDescText is the only entry point, and the default click handler calls it again with the
 * flipped state.
 */
package com.weltatra.ztdh.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** Description text that shows two lines collapsed and all lines expanded; a click toggles it. */
public class ExpandTextView extends TextView {
    /**
     * Read by the toggle lambda when the click happens, so repeated clicks keep alternating.
     */
    private boolean expanded;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows text; listener, when given, replaces the expand/collapse toggle on click. */
    public void setDescText(String text, boolean expanded, View.OnClickListener listener) {
        this.expanded = expanded;
        setText(text);
        setMaxLines(expanded ? Integer.MAX_VALUE : 2);
        setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
        // The toggle passes null again, which keeps the toggle installed; any caller listener
        // replaces toggling entirely.
        setOnClickListener(listener != null ? listener : v -> setDescText(text, !this.expanded, null));
    }
}
