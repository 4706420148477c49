/*
 * Reads a value of any type from the default preferences, choosing the getter from the type of the
 * default.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SpUtil {
    /** Reads key from the default prefs as the type of defaultValue. */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key returns the default object itself, null included.
        if (!sp.contains(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof Integer) {
            // A stored value of another type than the default makes these getters throw
            // ClassCastException.
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // Strings and other default types are read as strings; a non-string default goes through
        // toString, for example a Double 1.5 becomes "1.5".
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
