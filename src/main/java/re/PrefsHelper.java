/*
 * Reads and writes the login state in a given SharedPreferences: token, user serialized by Gson, a
 * logged-in flag and the drama type id. getUserKey and getAdKey both map the stored user to a tier
 * string through tierOf. ConfigHelper turns that tier into an index in the config lists.
 */
package re;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.weltetor.app.common.net.bean.UserInfoBean;

/** The app's stored login state (token, user as JSON, logged-in flag) and drama type id. */
public class PrefsHelper {
    public static final String KEY_TOKEN = "token";
    public static final String KEY_USER = "user_info";
    public static final String KEY_LOGGED_IN = "is_logged_in";
    public static final String KEY_DRAMA_TYPE = "drama_type_id";
    /** Tier keys of getUserKey/getAdKey. */
    public static final String TIER_GUEST = "guest", TIER_USER = "user", TIER_VIP = "vip";

    public static String getToken(SharedPreferences sp) {
        return sp.getString(KEY_TOKEN, "");
    }

    /** The stored user, or null. */
    public static UserInfoBean getUserInfo(SharedPreferences sp) {
        String json = sp.getString(KEY_USER, "");
        // The empty default covers both a missing key and the "" that setUserInfo(null) writes, so
        // either one gives null.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserInfoBean.class);
    }

    public static void setUserInfo(SharedPreferences sp, UserInfoBean user) {
        // apply() writes asynchronously, but a getUserInfo on the same prefs object sees the new
        // value at once.
        sp.edit().putString(KEY_USER, user == null ? "" : new Gson().toJson(user)).apply();
    }

    public static void setLoggedIn(SharedPreferences sp, boolean loggedIn) {
        sp.edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    public static boolean isLoggedIn(SharedPreferences sp) {
        return sp.getBoolean(KEY_LOGGED_IN, false);
    }

    public static void saveDramaTypeId(SharedPreferences sp, String typeId) {
        sp.edit().putString(KEY_DRAMA_TYPE, typeId).apply();
    }

    /** Tier of the stored user for config values: guest, user or vip. */
    public static String getUserKey(SharedPreferences sp) {
        return tierOf(getUserInfo(sp));
    }

    /** Tier of the stored user for ad code ids (same tiers as getUserKey). */
    public static String getAdKey(SharedPreferences sp) {
        return tierOf(getUserInfo(sp));
    }

    public static String tierOf(UserInfoBean user) {
        // A user with userType 0 is a guest even when isVip is 1, for example userType 0 and isVip
        // 1 gives "guest".
        if (user == null || user.userType == 0) {
            return TIER_GUEST;
        }
        // Any non-zero userType counts: userType 2 with isVip 0 gives "user", and with isVip 1
        // gives "vip".
        return user.isVip == 1 ? TIER_VIP : TIER_USER;
    }
}
