// Stand-in for the in-house SDK's entry point: keeps the host's listeners so the SDK side can call them.
package com.weltetor.sdk;

import com.weltetor.sdk.bean.WelteTorViewType;
import com.weltetor.sdk.interfaces.WelteTorAdControl;
import com.weltetor.sdk.interfaces.WelteTorSdkCallback;

import ne.ResultCallback;

public class WelteTorSDKManager {
    private static final WelteTorSDKManager INSTANCE = new WelteTorSDKManager();
    private WelteTorAdControl adControl;
    private WelteTorSdkCallback sdkCallback;

    public static WelteTorSDKManager getInstance() {
        return INSTANCE;
    }

    public void registerSdkListener(WelteTorAdControl adControl, WelteTorSdkCallback sdkCallback) {
        this.adControl = adControl;
        this.sdkCallback = sdkCallback;
    }

    public WelteTorAdControl getAdControl() {
        return adControl;
    }

    public WelteTorSdkCallback getSdkCallback() {
        return sdkCallback;
    }

    public void getFragment(WelteTorViewType type, ResultCallback callback) {
        if (callback != null) {
            callback.onResult(Boolean.TRUE, 0);
        }
    }
}
