// Stand-in for the in-house SDK's user-info callback.
package com.weltetor.sdk.interfaces;

import com.weltetor.sdk.bean.WelteTorUser;

public interface OnUserInfoCallback {
    void onUserInfo(WelteTorUser user);
}
