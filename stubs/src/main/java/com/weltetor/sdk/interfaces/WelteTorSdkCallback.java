// Stand-in for the in-house SDK's result callback (login and listener registration).
package com.weltetor.sdk.interfaces;

public class WelteTorSdkCallback {
    public void onSuccess(Object any, Integer adType, String offerId) {
    }

    public void onError(Integer code, String msg) {
    }
}
