// Stand-in for the ByteDance drama content SDK (not available here): a widget (see DJXWidget).
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    Fragment getFragment();

    void seekTo(long position);

    void setCurrentDramaIndex(int index);

    void setSpeedPlay(float speed, DJXPlaySpeedScope scope);

    void destroy();
}
