/*
 * Caches JSON strings by URL in one SQLite table: put inserts a row with an expiry value, get
 * returns the data of a row whose url matches, and clearExpired deletes rows whose expiry lies
 * before the current epoch milliseconds. get does not check expiry, so stale rows stay readable
 * until clearExpired runs.
 */
package pro.mbox.sdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * 86,400,000 ms, computed in int arithmetic, which stays below 2^31 so it does not overflow.
     */
    public static final long ONE_DAY = 1000 * 60 * 60 * 24;
    private static final String DB_NAME = "mbsdk_db.db";
    private static final int DB_VERSION = 101;

    private static final String TABLE_CACHE = "json_cache";

    private final String ID = "id";
    private final String EXPIRED = "expired";
    private final String URL = "url";
    private final String DATA = "data";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_CACHE).append(" ( ");
        sql.append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sql.append(EXPIRED).append(" INTEGER, ");
        sql.append(URL).append(" TEXT, ");
        sql.append(DATA).append(" TEXT ");
        sql.append(")");
        db.execSQL(sql.toString());
    }

    /**
     * ttl is stored as-is in expired, and clearExpired compares it with
     * System.currentTimeMillis(), so it must be an absolute time such as now + ONE_DAY. Each call
     * adds a row, even for a url already stored. Returns the new row id cast to int, or -1 on an
     * exception or a failed insert.
     */
    public int put(String json, String url, long ttl) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(EXPIRED, ttl);
            values.put(URL, url);
            values.put(DATA, json);
            int id = (int) db.insert(TABLE_CACHE, null, values);
            db.setTransactionSuccessful();
            return id;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
        return -1;
    }

    /**
     * Returns null when nothing matches. If the same url was put several times, the first row the
     * cursor yields is returned, with no ordering applied.
     */
    public String get(String url) {
        SQLiteDatabase db = getWritableDatabase();
        String selection = URL + "=?";
        Cursor cursor = db.query(true, TABLE_CACHE, new String[]{ID, DATA, URL}, selection, new String[]{url}, null, null, null, null);

        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getString(cursor.getColumnIndex(DATA));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public void clearExpired() {
        SQLiteDatabase db = getWritableDatabase();
        // Strictly less than now, so a row whose expiry equals the current millisecond is kept.
        db.delete(TABLE_CACHE, EXPIRED + "< " + System.currentTimeMillis(), null);
        Log.d("DBHelper", "clearing expired items");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Moving to a newer schema version drops every cached row and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CACHE);
        onCreate(db);
    }

}
