// Stand-in for MagicIndicator's ClipPagerTitleView: a centred title drawn in the clip colour when selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ClipPagerTitleView extends TextView implements IPagerTitleView {
    private int normalColor = 0xFF000000;
    private int clipColor = 0xFFFFFFFF;

    public ClipPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /** Text size in pixels, as in the real library. */
    @Override
    public void setTextSize(float sizePx) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
    }

    public void setClipColor(int color) {
        clipColor = color;
        super.setTextColor(isSelected() ? clipColor : normalColor);
    }

    @Override
    public void setTextColor(int color) {
        normalColor = color;
        super.setTextColor(isSelected() ? clipColor : normalColor);
    }

    /**
     * The colour swaps at once; MagicIndicator's ClipPagerTitleView clips the selected colour
     * gradually across the text as the page is dragged.
     */
    @Override
    public void onSelected(int index, int totalCount) {
        setSelected(true);
        super.setTextColor(clipColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
        super.setTextColor(normalColor);
    }
}
