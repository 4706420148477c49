/*
 * Opens a single SQLite file holding one history table and reads one record per lookup.
 * getInstance builds the helper once per process, and historyDao hands out the inner DAO, which
 * queries through the helper's readableDatabase. A lookup runs only when its Maybe is subscribed,
 * on the subscriber's thread.
 */
package com.weltatra.ztdh.app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.video.history.VideoHistory
import io.reactivex.Maybe

/** Local play-history records (one row per movie) over Android's SQLite. The app only reads them. */
class HistoryDatabaseManager private constructor(context: Context) :
    SQLiteOpenHelper(context, "video_history.db", null, 1) {

    private val dao = HistoryDao()

    fun historyDao() = dao

    override fun onCreate(db: SQLiteDatabase) {
        // videoId is the primary key, so a movie has at most one row. The column order here fixes
        // the cursor indexes read in findByMovieId.
        db.execSQL("CREATE TABLE history (id INTEGER, videoId INTEGER PRIMARY KEY, typeId TEXT, idx INTEGER," +
            " duration INTEGER, timestamp INTEGER, title TEXT, cover TEXT, descr TEXT, total INTEGER," +
            " status INTEGER, maxDuration INTEGER, shortType TEXT, source TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    inner class HistoryDao {
        /** The record of a movie, or an empty Maybe when there is none. */
        fun findByMovieId(id: Int): Maybe<VideoHistory> = Maybe.fromCallable<VideoHistory> {
            // SELECT * returns columns in table order, so index 0 is id, 1 is videoId, 2 is
            // typeId, and so on up to 13 for source. A null typeId becomes an empty string; the
            // other text columns stay null. A null result completes the Maybe empty, and use
            // closes the cursor either way.
            readableDatabase.rawQuery("SELECT * FROM history WHERE videoId = ?", arrayOf(id.toString())).use { c ->
                if (!c.moveToFirst()) null else VideoHistory(c.getInt(0), c.getInt(1), c.getString(2) ?: "",
                    c.getInt(3), c.getInt(4), c.getLong(5), c.getString(6), c.getString(7), c.getString(8),
                    c.getInt(9), c.getInt(10), c.getInt(11), c.getString(12), c.getString(13))
            }
        }
    }

    companion object {
        @Volatile
        private var instance: HistoryDatabaseManager? = null

        fun getInstance(context: Context): HistoryDatabaseManager = instance ?: synchronized(this) {
            // The second check inside the lock stops two racing threads from building two helpers.
            // The application context keeps the singleton from holding on to a screen.
            instance ?: HistoryDatabaseManager(context.applicationContext).also { instance = it }
        }
    }
}
