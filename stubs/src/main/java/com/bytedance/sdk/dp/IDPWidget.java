// Stand-in for the ByteDance DP short-video SDK (not available here): a widget (see DPWidget).
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();
}
