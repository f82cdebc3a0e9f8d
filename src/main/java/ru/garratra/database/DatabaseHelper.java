/*
 * Opens the app's SQLite database through OrmLite and keeps one process-wide helper whose only
 * mapped table holds User rows. getInstance creates the helper lazily, onCreate builds the table,
 * and onUpgrade drops and rebuilds it, so any version change erases the stored users. getUserDao
 * caches one DAO, and clearUserTable empties the table by dropping and recreating it. Every SQL
 * error here is printed and swallowed rather than thrown.
 */
package ru.garratra.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import ru.garratra.data.profile.User;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    public final static String AUTHORITY = "ru.garratra";
    public final static Uri BASE_URI = Uri.parse("content://" + AUTHORITY);
    public static final String TAG = DatabaseHelper.class.getSimpleName();

    /**
     * Volatile, so the double-checked lock in getInstance hands other threads a fully built
     * helper.
     */
    private static volatile DatabaseHelper instance;

    private static final String DATABASE_NAME = "app_database.db";
    /**
     * Raising this number makes existing installs run onUpgrade, which wipes the user table.
     */
    private static final int DATABASE_VERSION = 28;

    private Dao<User, String> userDao;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Reads the field once into a local, locks only when it is null, and checks again inside the
     * lock, so two racing callers still create only one helper; only the context given on the
     * first call is used.
     */
    public static DatabaseHelper getInstance(Context context) {
        DatabaseHelper localInstance = instance;
        if (localInstance == null) {
            synchronized (DatabaseHelper.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new DatabaseHelper(context);
                }
            }
        }
        return localInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, User.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true argument ignores errors, so a missing table does not stop the rebuild
            // below.
            TableUtils.dropTable(getConnectionSource(), User.class, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        onCreate(db, connectionSource);
    }

    public Dao<User, String> getUserDao() throws SQLException {
        if (userDao == null) {
            userDao = getDao(User.class);
        }
        return userDao;
    }

    public void clearUserTable() {
        try {
            // Errors from either step are printed and the method returns normally, so a caller
            // cannot tell whether the table was emptied.
            TableUtils.dropTable(getConnectionSource(), User.class, true);
            TableUtils.createTableIfNotExists(connectionSource, User.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
