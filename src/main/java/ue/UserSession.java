/*
 * Asks AppServiceHolder to reload the user from the server and leaves publishing the result to the
 * holder.
 */
package ue;

import android.content.Context;

import com.weltatra.ztdh.app.base.AppServiceHolder;
import com.weltetor.app.common.net.bean.UserInfoBean;

import oe.RequestHelper;

public class UserSession {
    /** Reloads the user from the server; AppServiceHolder publishes the result. */
    public static void refresh(Context context) {
        // The anonymous callback overrides nothing, so success and failure are both ignored here.
        AppServiceHolder.getInstance().fetchUserInfo(new RequestHelper.RequestCallback<UserInfoBean>() {
        }, true);
    }
}
