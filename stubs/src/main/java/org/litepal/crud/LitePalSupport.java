// Stand-in for LitePal's model base class: save() and updateAll() over a table named after the model.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LitePalSupport {
    protected long baseObjId;

    public boolean save() {
        SQLiteDatabase db = Connector.getDatabase();
        String table = ensureTable(getClass());
        ContentValues values = toValues();
        if (baseObjId > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table, null, values);
        if (id > 0) {
            baseObjId = id;
        }
        return id > 0;
    }

    public int updateAll(String... conditions) {
        String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions != null && conditions.length > 1
                ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        // Writes every column of this object, nulls and zeros included, whereas LitePal's
        // updateAll changes only fields holding non-default values unless setToDefault names them.
        return Connector.getDatabase().update(ensureTable(getClass()), toValues(), where, args);
    }

    private ContentValues toValues() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(getClass())) {
                Object v = f.get(this);
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else if (v instanceof Number) {
                    values.put(f.getName(), ((Number) v).longValue());
                } else {
                    values.put(f.getName(), v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Creates the model's table if needed and returns its name. */
    public static String ensureTable(Class<?> modelClass) {
        // CREATE TABLE IF NOT EXISTS never adds columns to an existing table, while LitePal
        // upgrades the schema by the version in litepal.xml.
        String table = modelClass.getSimpleName().toLowerCase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(modelClass)) {
            sql.append(", ").append(f.getName()).append(f.getType() == String.class ? " TEXT" : " INTEGER");
        }
        Connector.getDatabase().execSQL(sql.append(")").toString());
        return table;
    }

    /** Reads the current cursor row into a new model object. */
    public static <T> T fromCursor(Class<T> modelClass, Cursor c) {
        try {
            Constructor<T> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            T obj = ctor.newInstance();
            for (Field f : columns(modelClass)) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0 || c.isNull(i)) {
                    continue;
                }
                Class<?> t = f.getType();
                f.set(obj, t == String.class ? c.getString(i) : t == int.class ? (Object) c.getInt(i)
                        : t == long.class ? (Object) c.getLong(i) : (Object) (c.getInt(i) != 0));
            }
            if (obj instanceof LitePalSupport) {
                ((LitePalSupport) obj).baseObjId = c.getLong(c.getColumnIndexOrThrow("id"));
            }
            return obj;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> k = modelClass; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                Class<?> t = f.getType();
                int mod = f.getModifiers();
                // Only int, long, boolean and String fields become columns, while LitePal also
                // maps float, double, Date and other types.
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.getName().equalsIgnoreCase("id")
                        && (t == int.class || t == long.class || t == boolean.class || t == String.class)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }
}
