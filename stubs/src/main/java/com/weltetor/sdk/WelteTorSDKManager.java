// Stand-in for the in-house SDK's entry point: keeps the host's ad control so the SDK side can call it,
// and the SDK's login session.
package com.weltetor.sdk;

import com.weltetor.sdk.bean.WelteTorUser;
import com.weltetor.sdk.bean.WelteTorViewType;
import com.weltetor.sdk.interfaces.WelteTorAdControl;
import com.weltetor.sdk.interfaces.WelteTorSdkCallback;

import ne.ResultCallback;

public class WelteTorSDKManager {
    private static final WelteTorSDKManager INSTANCE = new WelteTorSDKManager();
    private WelteTorAdControl adControl;
    private String loginUid;

    public static WelteTorSDKManager getInstance() {
        return INSTANCE;
    }

    /**
     * In this stub sdkCallback is ignored and never called, and getFragment always answers TRUE,
     * 0.
     */
    public void registerSdkListener(WelteTorAdControl adControl, WelteTorSdkCallback sdkCallback) {
        this.adControl = adControl;
    }

    public WelteTorAdControl getAdControl() {
        return adControl;
    }

    /** Opens the SDK session for the host's user and answers onSuccess(sdk uid, 0, ""). */
    public void login(WelteTorUser user, WelteTorSdkCallback callback) {
        if (user == null || user.userId == null) {
            callback.onError(-1, "no user");
            return;
        }
        loginUid = user.userId;
        callback.onSuccess(loginUid, 0, "");
    }

    public void logout() {
        loginUid = null;
    }

    public void getFragment(WelteTorViewType type, ResultCallback callback) {
        if (callback != null) {
            callback.onResult(Boolean.TRUE, 0);
        }
    }
}
