// Stand-in for LitePal's Connector: opens the app's LitePal SQLite database.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Connector {
    private static Context context;
    private static SQLiteDatabase database;

    public static synchronized void init(Context ctx) {
        if (database != null) {
            database.close();
            database = null;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        if (database == null || !database.isOpen()) {
            // The file name is fixed here; the real LitePal takes it from litepal.xml.
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        return database;
    }
}
