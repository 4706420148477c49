/*
 * Builds a bottom-bar tab as a centred vertical column: a 22 dp oval icon above a text label. The
 * label text comes from android:text in XML. Both the label and the icon take one colour, chosen
 * by the selected state. Every setter ends in refresh, so the shown colour always follows the
 * latest state and colour pair.
 */
package com.weltatra.ztdh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Bottom tab item: an icon over a label (android:text in XML), both coloured by the selection. */
public class HomeTabItemView extends LinearLayout {
    private final ImageView icon;
    private final TextView label;
    /**
     * The icon view shows this drawable, so changing its colour in refresh retints the icon
     * without setting a new image.
     */
    private final GradientDrawable iconArt = new GradientDrawable();
    private boolean selectStatus;
    private int selectedColor = Color.RED;
    private int normalColor = Color.GRAY;

    public HomeTabItemView(Context context) {
        this(context, null);
    }

    public HomeTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Converts 22 dp to pixels; at density 3.0 that is 66 px. The value sets both the oval's
        // intrinsic size and the icon's layout size.
        int size = (int) (22 * getResources().getDisplayMetrics().density);
        icon = new ImageView(context);
        iconArt.setShape(GradientDrawable.OVAL);
        iconArt.setSize(size, size);
        icon.setImageDrawable(iconArt);
        addView(icon, new LayoutParams(size, size));
        label = new TextView(context);
        // Reads only android:text into index 0; recycle must come after the read, since the
        // TypedArray returns to the system.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        label.setText(a.getText(0));
        a.recycle();
        addView(label);
        // Applies the starting colours, gray for the unselected state, before any setter has run.
        refresh();
    }

    public void setSelectStatus(boolean selectStatus) {
        this.selectStatus = selectStatus;
        refresh();
    }

    public boolean getSelectStatus() {
        return selectStatus;
    }

    /**
     * Sets both colours at once; refresh then shows the one that matches the current selection.
     */
    public void setTextColor(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        refresh();
    }

    private void refresh() {
        int color = selectStatus ? selectedColor : normalColor;
        label.setTextColor(color);
        iconArt.setColor(color);
    }
}
