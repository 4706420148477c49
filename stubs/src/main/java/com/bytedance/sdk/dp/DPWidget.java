// Stand-in for the ByteDance DP short-video SDK (not available here): the widget is a plain fragment that keeps its params (listener in params.mListener).
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class DPWidget extends Fragment implements IDPWidget {
    public DPWidgetDrawParams params;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shows an empty frame here, not the SDK's video feed.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
