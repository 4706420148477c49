/*
 * Measures spans on the elapsed-realtime clock, so changes to the wall clock do not alter them.
 * begin() stamps a start time, end() turns it into a span that is added to an in-memory total and
 * sent to the callback, and save() folds the pending totals into the stored ones. All state sits
 * on one process-wide instance.
 */
package ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.EnumMap;
import java.util.Map;

import callback.ResultCallback;

/** Watch time per content type: begin/end time it, save() adds the totals to the prefs. */
public class ReadRecordManager {
    public enum ReadType {READ_TYPE_VIDEO, READ_TYPE_DY}

    private static ReadRecordManager instance;
    private Context context;
    private final Map<ReadType, Long> started = new EnumMap<>(ReadType.class);
    private final Map<ReadType, Long> totals = new EnumMap<>(ReadType.class);
    private ResultCallback<Long> callback;

    /**
     * The first non-null context given is kept as its application context, so later callers may
     * pass null; until one is given, save() does nothing.
     */
    public static synchronized ReadRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReadRecordManager();
        }
        if (instance.context == null && context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public void setOnItemClickCallback(ResultCallback<Long> callback) {
        this.callback = callback;
    }

    public void begin(ReadType type) {
        // A second begin() before end() keeps the earlier start, so the span runs from the first
        // begin().
        if (!started.containsKey(type)) {
            started.put(type, SystemClock.elapsedRealtime());
        }
    }

    public void end(ReadType type) {
        // Removing the start makes end() one-shot: a repeated end() without a new begin() finds
        // null and counts nothing.
        Long start = started.remove(type);
        if (start == null) {
            return;
        }
        long elapsed = SystemClock.elapsedRealtime() - start;
        totals.merge(type, elapsed, Long::sum);
        if (callback != null) {
            // The callback gets the span in milliseconds, with the type's ordinal as the code,
            // e.g. 0 for READ_TYPE_VIDEO.
            callback.onResult(elapsed, type.ordinal());
        }
    }

    public void save() {
        if (context == null || totals.isEmpty()) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("read_record", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        for (Map.Entry<ReadType, Long> e : totals.entrySet()) {
            // Each stored value is read and increased under the enum name, e.g. 60000 stored plus
            // 5000 pending writes 65000.
            editor.putLong(e.getKey().name(), sp.getLong(e.getKey().name(), 0) + e.getValue());
        }
        editor.apply();
        // Clearing the totals stops the same spans from being added again on the next save().
        totals.clear();
    }
}
