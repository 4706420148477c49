// Stand-in for the in-house SDK's ad result callback (the host reports ad show, reward, close, error).
package com.weltetor.sdk.interfaces;

public interface OnAdControlCallback {
    void onAdShow();

    void onAdClose();

    void onAdError(int code, String msg);

    void onAdReward(String typeName, String amount, String offerId);
}
