/*
 * Static wrappers over android.util.Log. The one-argument log and logException use the tag "ztdh";
 * the others take a tag from the caller.
 */
package ue;

import android.util.Log;

/** The app's logger over android.util.Log. */
public class AppLog {
    private static final String TAG = "ztdh";

    public static void log(String msg) {
        // String.valueOf makes a null message log as "null" instead of throwing.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String... msgs) {
        // The varargs are joined with single spaces, for example ("a", "b") logs "a b".
        Log.i(tag, msgs == null ? "null" : String.join(" ", msgs));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void logException(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
