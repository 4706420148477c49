// Stand-in for Umeng analytics: the called members do nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Umeng's MobclickAgent sends these calls to its analytics service; this stub drops every argument
 * and records nothing.
 */
public class MobclickAgent {
    public static void onProfileSignIn(String userId) {
    }

    public static void userProfile(String key, Object value) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    }
}
