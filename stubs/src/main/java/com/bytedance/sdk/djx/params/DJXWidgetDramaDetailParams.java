// Stand-in for the ByteDance drama content SDK (not available here): drama detail widget params (kept by DJXWidget).
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

public class DJXWidgetDramaDetailParams {
    public long mDramaId;
    public int mIndex;
    public long mCurrentDuration;
    public DJXDramaDetailConfig mDetailConfig;

    public enum DJXDramaEnterFrom {
        DEFAULT
    }

    public static DJXWidgetDramaDetailParams obtain(long dramaId, int index, DJXDramaDetailConfig config) {
        DJXWidgetDramaDetailParams params = new DJXWidgetDramaDetailParams();
        params.mDramaId = dramaId;
        params.mIndex = index;
        params.mDetailConfig = config;
        return params;
    }

    public DJXWidgetDramaDetailParams currentDuration(long duration) {
        mCurrentDuration = duration;
        return this;
    }

    /**
     * Both arguments are ignored in this stub; the real builder records them in the params.
     */
    public DJXWidgetDramaDetailParams fromGid(String gid) { return this; }
    public DJXWidgetDramaDetailParams from(DJXDramaEnterFrom from) { return this; }
}
