/*
 * Keeps the in-house SDK's login in step with the app. syncLogin compares LoginManager's state
 * with the uid cached in sdkUid, then logs the SDK in or out. login stores the uid returned on
 * success, and logout clears it before telling the SDK.
 */
package uc;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltatra.ztdh.app.base.AppServiceHolder;
import com.weltetor.app.common.net.bean.UserInfoBean;
import com.weltetor.sdk.WelteTorSDKManager;
import com.weltetor.sdk.bean.WelteTorUser;
import com.weltetor.sdk.interfaces.WelteTorSdkCallback;

import re.PrefsHelper;

/** The in-house SDK's login session, kept in step with the app's user. */
public class WelteTorLoginHelper {
    /**
     * Null means the SDK is logged out; it is set only in login's success callback.
     */
    private static String sdkUid;

    /** Logs the SDK in for a logged-in app user, out for a guest. */
    public static void syncLogin(Context context, SharedPreferences sp) {
        boolean appLoggedIn = LoginManager.getInstance().isLoggedIn();
        // Because sdkUid stays null until the SDK answers, a second sync made before that answer
        // starts another login.
        if (appLoggedIn && sdkUid == null) {
            UserInfoBean user = sp == null ? null : PrefsHelper.getUserInfo(sp);
            // Prefers the user stored in prefs and falls back to AppServiceHolder's current user
            // when sp is null or holds no user.
            login(user != null ? user : AppServiceHolder.getInstance().getUserInfo(), new WelteTorSdkCallback());
        } else if (!appLoggedIn && sdkUid != null) {
            logout();
        }
    }

    public static boolean isLoggedIn() {
        return sdkUid != null;
    }

    public static WelteTorUser toSdkUser(UserInfoBean user) {
        // The user id becomes the SDK uid string, for example id 7 gives "7".
        return user == null ? null : new WelteTorUser(String.valueOf(user.id), user.nickName, null);
    }

    /** Logs the SDK in and remembers the uid it answers with. */
    public static void login(UserInfoBean user, WelteTorSdkCallback callback) {
        WelteTorSDKManager.getInstance().login(toSdkUser(user), new WelteTorSdkCallback() {
            @Override
            public void onSuccess(Object any, Integer adType, String offerId) {
                // The success value is cast to String; the caller's callback runs after the uid is
                // stored, so it already sees isLoggedIn() as true.
                sdkUid = (String) any;
                callback.onSuccess(any, adType, offerId);
            }

            @Override
            public void onError(Integer code, String msg) {
                callback.onError(code, msg);
            }
        });
    }

    public static void logout() {
        // Cleared first, so isLoggedIn() is false even if the SDK call that follows fails.
        sdkUid = null;
        WelteTorSDKManager.getInstance().logout();
    }
}
