// Stand-in for the ByteDance drama content SDK (not available here): detail config; keeps the listeners, the display switches are no-ops.
package com.bytedance.sdk.djx.model;

import android.view.View;

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaAdCustomProvider;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;

public class DJXDramaDetailConfig {
    public int mFreeSet;
    public IDJXDramaUnlockListener mUnlockListener;
    public IDJXDramaListener mListener;
    public IDJXAdListener mAdListener;
    public IDJXDramaAdCustomProvider mAdCustomProvider;
    public View.OnClickListener mBackListener;

    /**
     * The unlock ad mode argument is ignored here.
     */
    public static DJXDramaDetailConfig obtain(DJXDramaUnlockAdMode mode, int freeSet, IDJXDramaUnlockListener listener) {
        DJXDramaDetailConfig config = new DJXDramaDetailConfig();
        config.mFreeSet = freeSet;
        config.mUnlockListener = listener;
        return config;
    }

    public DJXDramaDetailConfig listener(IDJXDramaListener listener) {
        mListener = listener;
        return this;
    }

    public DJXDramaDetailConfig adListener(IDJXAdListener listener) {
        mAdListener = listener;
        return this;
    }

    public DJXDramaDetailConfig adCustomProvider(IDJXDramaAdCustomProvider provider) {
        mAdCustomProvider = provider;
        return this;
    }

    /**
     * The hide flag is dropped here; only the click listener is kept.
     */
    public DJXDramaDetailConfig hideBack(boolean hide, View.OnClickListener listener) {
        mBackListener = listener;
        return this;
    }

    /**
     * These display switches change nothing here, whereas the SDK hides the named parts of the
     * detail page.
     */
    public DJXDramaDetailConfig hideTopInfo(boolean hide) { return this; }
    public DJXDramaDetailConfig hideBottomInfo(boolean hide) { return this; }
    public DJXDramaDetailConfig hideMore(boolean hide) { return this; }
    public DJXDramaDetailConfig hideLikeButton(boolean hide) { return this; }
    public DJXDramaDetailConfig hideFavorButton(boolean hide) { return this; }
    public DJXDramaDetailConfig hideRewardDialog(boolean hide) { return this; }
    public DJXDramaDetailConfig setIcpTipsBottomMargin(int margin) { return this; }
}
