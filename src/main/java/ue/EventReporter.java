/*
 * Sends a named event with its parameters to both the log and Umeng's MobclickAgent. The
 * parameters are built through the chainable EventParams.
 */
package ue;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.analytics.MobclickAgent;
import com.weltetor.app.common.net.bean.UserInfoBean;

import java.util.LinkedHashMap;
import java.util.Map;

/** Reports app events to the log and to Umeng. */
public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(Context context, String event, EventParams params) {
        AppLog.info("EventReporter", event, params.values.toString());
        // The same map is logged and passed to Umeng, so both see the same entries.
        MobclickAgent.onEventObject(context, event, params.values);
    }

    public static class EventParams {
        /**
         * Keeps insertion order, so the logged map lists keys in the order they were put.
         */
        final Map<String, Object> values = new LinkedHashMap<>();

        public static EventParams create() {
            return new EventParams();
        }

        public static EventParams ofLevel(int level) {
            EventParams params = new EventParams();
            // Stored as an Integer, not a String.
            params.values.put("level", level);
            return params;
        }

        public EventParams put(String key, String value) {
            // A key added again replaces its value but keeps its first position.
            values.put(key, value);
            return this;
        }

        /** Adds the login state of the app and the SDK at the time of the event. */
        public EventParams withState(Context context, boolean sdkLoggedIn, Object loginInfo, Object appState,
                                     UserInfoBean current, UserInfoBean local, SharedPreferences sp) {
            // Every value except sdkLogin is stored through String.valueOf, so a null user shows
            // up as "null".
            values.put("sdkLogin", sdkLoggedIn);
            values.put("loginInfo", String.valueOf(loginInfo));
            values.put("appState", String.valueOf(appState));
            values.put("user", String.valueOf(current));
            values.put("localUser", String.valueOf(local));
            return this;
        }
    }
}
