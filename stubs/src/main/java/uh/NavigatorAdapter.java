// Stand-in for MagicIndicator's CommonNavigatorAdapter (shrunk name): supplies the tab count, titles and indicator.
package uh;

import android.content.Context;

public abstract class NavigatorAdapter {
    public abstract int getCount();

    public abstract PagerIndicator getIndicator(Context context);

    public abstract PagerTitleView getTitleView(Context context, int index);
}
