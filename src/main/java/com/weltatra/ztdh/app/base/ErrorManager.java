/*
 * Decides whether an API answer succeeded and shows the server's message as a toast when it did
 * not. The static isOk and show hold the logic; the instance methods are aliases that use the
 * context given at construction.
 */
package com.weltatra.ztdh.app.base;

import android.content.Context;

import com.weltetor.app.common.net.bean.BaseResponse;

import ad.ToastUtil;

/** Checks API answers (success = non-null with code 200) and shows the server's message otherwise. */
public class ErrorManager {
    public static final int CODE_OK = 200;
    private final Context context;

    public ErrorManager(Context context) {
        this.context = context;
    }

    public static boolean isOk(BaseResponse<?> response) {
        return response != null && response.getCode() == CODE_OK;
    }

    public static void show(Context context, BaseResponse<?> response) {
        String msg = response == null ? null : response.getMsg();
        // A null response, or a msg that is null or empty, shows a fixed fallback text instead.
        ToastUtil.show(context, msg == null || msg.isEmpty() ? "请求失败" : msg);
    }

    public boolean isSuccess(BaseResponse<?> response) {
        return isOk(response);
    }

    public boolean isResponseOk(BaseResponse<?> response) {
        return isOk(response);
    }

    public void handleError(BaseResponse<?> response) {
        show(context, response);
    }

    public void showError(BaseResponse<?> response) {
        show(context, response);
    }
}
