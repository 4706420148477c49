// Stand-in for MagicIndicator's IPagerIndicator: marks the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    /**
     * Gets the title view here; in MagicIndicator this method takes only the position.
     */
    void onPageSelected(int position, View titleView);
}
