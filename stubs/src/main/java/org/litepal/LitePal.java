// Stand-in for LitePal: a small ORM over Android's SQLite (one table per model class, values bound as ? parameters).
package org.litepal;

import android.content.Context;
import android.database.Cursor;

import org.litepal.crud.LitePalSupport;
import org.litepal.tablemanager.Connector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LitePal {
    public static void initialize(Context context) {
        Connector.init(context);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        String where = null;
        String[] args = null;
        if (ids != null && ids.length > 0) {
            args = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                args[i] = String.valueOf(ids[i]);
            }
            String[] marks = new String[ids.length];
            Arrays.fill(marks, "?");
            where = "id IN (" + String.join(",", marks) + ")";
        }
        // The table is created on first use from the model class, not from the litepal.xml mapping
        // that the real LitePal reads.
        String table = LitePalSupport.ensureTable(modelClass);
        List<T> result = new ArrayList<>();
        try (Cursor c = Connector.getDatabase().query(table, null, where, args, null, null, "id")) {
            while (c.moveToNext()) {
                result.add(LitePalSupport.fromCursor(modelClass, c));
            }
        }
        return result;
    }
}
