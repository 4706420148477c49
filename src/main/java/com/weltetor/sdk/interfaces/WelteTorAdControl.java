/*
 * Host-side hooks for ad loading, logout and user info. Subclasses must implement the two abstract
 * methods; logout defaults to doing nothing, and refreshAuthCode defaults to reporting error -1.
 */
package com.weltetor.sdk.interfaces;

public abstract class WelteTorAdControl {
    public abstract void onAdLoad(Integer adId, OnAdControlCallback onAdControlCallback);

    public void onLogout() {
    }

    public void refreshAuthCode(String token, OnAuthRefreshCallback callback) {
        if (callback != null) {
            callback.onError(-1, "宿主未实现refreshAuthCode");
        }
    }

    public abstract void updateUserInfo(OnUserInfoCallback onUserInfoCallback);
}
