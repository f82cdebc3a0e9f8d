/*
 * Singleton SQLiteOpenHelper for "data.db" at version 1 that shares one writable connection among
 * callers by counting opens and closes. Each openDb must be matched by exactly one closeDb: the
 * first open creates the connection, later opens reuse it, and it closes only when the count
 * returns to zero. The history table and column names are public constants for code that builds
 * queries.
 */
package ru.prilania.garratra.managers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 *  Доступ к БД приложения со счётчиком открытых соединений
 */

public class DbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "data.db";

    private static final int DATABASE_VERSION = 1;

    public static final String HISTORY_TABLE_NAME = "history";
    public static final String HISTORY_COLUMN_ID = "id";
    public static final String HISTORY_COLUMN_CARD_TYPE = "cardType";
    public static final String HISTORY_COLUMN_PAYTIME = "paytime";
    public static final String HISTORY_COLUMN_SUM = "sum";
    public static final String HISTORY_COLUMN_CARD = "card";
    public static final String HISTORY_COLUMN_COMMISSION = "commission";
    public static final String HISTORY_COLUMN_TICKET_ID = "ticket_id";
    public static final String HISTORY_COLUMN_TARIFF_ID = "tariff_id";
    public static final String HISTORY_COLUMN_AUTH_CODE = "auth_code";
    public static final String HISTORY_COLUMN_DEMO = "demo";
    public static final String HISTORY_COLUMN_LINKED_CARD_ID = "linked_card_id";
    public static final String HISTORY_COLUMN_IS_CONFIRMED = "is_confirmed";
    public static final String HISTORY_COLUMN_PAYMENT_ID = "payment_id";
    public static final String HISTORY_COLUMN_PAYMENT_SESSION_ID = "payment_session_id";
    public static final String HISTORY_COLUMN_PAYMENT_TYPE = "payment_type";

    /**
     * Number of openDb calls not yet matched by closeDb. For example, two opens bring it to 2. The
     * first close drops it to 1 and the database stays open; the second drops it to 0 and closes
     * it.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    private static DbHelper mInstance;
    private SQLiteDatabase mDatabase;
    private Context mContext;

    private DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    public static synchronized DbHelper getInstance(Context context) {
        if (mInstance == null) {
            // Keeping the application context means the singleton never holds on to a
            // shorter-lived context such as an Activity.
            mInstance = new DbHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    public synchronized SQLiteDatabase openDb() {
        // openDb and closeDb are synchronized on the same instance, so counting and opening or
        // closing never interleave between threads.
        if (mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            mDatabase = mInstance.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDb() {
        if (mOpenCounter.decrementAndGet() == 0) {
            // Closing database
            mDatabase.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
