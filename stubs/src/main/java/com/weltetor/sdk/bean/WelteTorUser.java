// Stand-in for the in-house SDK's user bean (what the host hands to OnUserInfoCallback).
package com.weltetor.sdk.bean;

public class WelteTorUser {
    public String userId;
    public String nickName;
    public String token;

    public WelteTorUser() {
    }

    public WelteTorUser(String userId, String nickName, String token) {
        this.userId = userId;
        this.nickName = nickName;
        this.token = token;
    }

    @Override
    public String toString() {
        return "WelteTorUser{userId=" + userId + ", nickName=" + nickName + "}";
    }
}
