// Stand-in for MagicIndicator's IPagerIndicator (shrunk name): marks the selected title.
package uh;

import android.view.View;

public interface PagerIndicator {
    void onPageSelected(int position, View titleView);
}
