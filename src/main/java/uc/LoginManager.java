/*
 * Decides whether the app has a logged-in user from the token and the stored user in the default
 * preferences, and summarises that state for reports.
 */
package uc;

import android.preference.PreferenceManager;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.weltatra.ztdh.app.app.App;
import com.weltetor.app.common.net.bean.UserInfoBean;

import re.PrefsHelper;

/** Login state of the app: a token and a stored user who is not a guest. */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.instance);
    }

    public boolean isLoggedIn() {
        UserInfoBean user = PrefsHelper.getUserInfo(prefs());
        // Needs both a non-empty token and a stored non-guest user; the is_logged_in flag is not
        // consulted, so a token next to a guest user counts as logged out.
        return !TextUtils.isEmpty(PrefsHelper.getToken(prefs())) && user != null && user.userType != 0;
    }

    /** Summary of the stored login state, for event reports. */
    public String getLoginInfo() {
        SharedPreferences sp = prefs();
        UserInfoBean user = PrefsHelper.getUserInfo(sp);
        // The token itself is never included, only "set" or "none".
        return "token=" + (TextUtils.isEmpty(PrefsHelper.getToken(sp)) ? "none" : "set") + ", loggedInFlag="
                + PrefsHelper.isLoggedIn(sp) + ", storedUser=" + (user == null ? "none" : user.id + "/" + user.userType);
    }
}
