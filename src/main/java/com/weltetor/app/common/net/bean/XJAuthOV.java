/*
 * Answer of getAuthCode; Gson fills the private authCode, which has no setter.
 */
package com.weltetor.app.common.net.bean;

/** Auth code for the in-house SDK. */
public class XJAuthOV {
    private String authCode;

    public String getAuthCode() {
        return authCode;
    }
}
