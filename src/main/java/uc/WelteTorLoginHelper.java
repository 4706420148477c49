package uc;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltatra.ztdh.app.base.AppServiceHolder;
import com.weltetor.app.common.net.bean.UserInfoBean;
import com.weltetor.sdk.bean.WelteTorUser;
import com.weltetor.sdk.interfaces.WelteTorSdkCallback;

import re.PrefsHelper;

/** The in-house SDK's login session, kept in step with the app's user. */
public class WelteTorLoginHelper {
    private static String sdkUid;

    /** Logs the SDK in for a logged-in app user, out for a guest. */
    public static void syncLogin(Context context, SharedPreferences sp) {
        boolean appLoggedIn = LoginManager.getInstance().isLoggedIn();
        if (appLoggedIn && sdkUid == null) {
            UserInfoBean user = sp == null ? null : PrefsHelper.getUserInfo(sp);
            login(user != null ? user : AppServiceHolder.getInstance().getUserInfo(), new WelteTorSdkCallback());
        } else if (!appLoggedIn && sdkUid != null) {
            logout();
        }
    }

    public static boolean isLoggedIn() {
        return sdkUid != null;
    }

    public static WelteTorUser toSdkUser(UserInfoBean user) {
        return user == null ? null : new WelteTorUser(String.valueOf(user.id), user.nickName, null);
    }

    /** Answers onSuccess(sdk uid, 0, "") and keeps the session. */
    public static void login(UserInfoBean user, WelteTorSdkCallback callback) {
        if (user == null) {
            callback.onError(-1, "no user");
            return;
        }
        sdkUid = String.valueOf(user.id);
        callback.onSuccess(sdkUid, 0, "");
    }

    public static void logout() {
        sdkUid = null;
    }
}
