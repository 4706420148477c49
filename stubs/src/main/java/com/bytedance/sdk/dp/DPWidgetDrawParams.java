// Stand-in for the ByteDance DP short-video SDK (not available here): feed widget params; keeps the listeners.
package com.bytedance.sdk.dp;

public class DPWidgetDrawParams {
    public boolean mIsHideClose;
    public IDPDrawListener mListener;
    public IDPAdListener mAdListener;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        mListener = listener;
        return this;
    }

    public DPWidgetDrawParams adListener(IDPAdListener listener) {
        mAdListener = listener;
        return this;
    }

    public DPWidgetDrawParams hideChannelName(boolean hide) { return this; }
    public DPWidgetDrawParams drawChannelType(int type) { return this; }
}
