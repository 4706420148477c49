/*
 * Receives either a refreshed auth code or an error code and message.
 */
package com.weltetor.sdk.interfaces;

public interface OnAuthRefreshCallback {
    void onAuthCode(String authCode);

    void onError(int code, String message);
}
