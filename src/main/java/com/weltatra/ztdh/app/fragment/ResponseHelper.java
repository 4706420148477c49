/*
 * Static forwards to ErrorManager, so fragment code can check a BaseResponse and report a failure
 * without a context of its own. Failures are always reported against App.instance.
 */
package com.weltatra.ztdh.app.fragment;

import com.weltatra.ztdh.app.app.App;
import com.weltatra.ztdh.app.base.ErrorManager;
import com.weltetor.app.common.net.bean.BaseResponse;

/** ErrorManager's checks for fragments, with the application as context. */
public class ResponseHelper {
    public static boolean isSuccess(BaseResponse<?> response) {
        return ErrorManager.isOk(response);
    }

    public static void handleFailure(BaseResponse<?> response) {
        ErrorManager.show(App.instance, response);
    }
}
