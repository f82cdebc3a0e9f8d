/*
 * Keeps the app's user record in a Room-managed SQLite table and turns rows back into User
 * objects. The constructor builds two write adapters and one shared DELETE statement over the same
 * database, and both adapters share bindUser for their parameter order. Every read runs the same
 * one-row SELECT and hands the cursor to readFirstUser. Blocking methods work on the calling
 * thread, the Completable and Maybe variants do nothing until subscribed, and getLiveUser re-runs
 * its query when Room reports the table changed.
 */
package ru.garratra.base.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.garratra.base.data.model.api.User;

/**
 * Room DAO for the single-row User table. Writes run in their own transaction; reads map the first
 * row only.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // Column order here, the 15 placeholders in the insert query and the indexes 1 to 15 in bindUser
  // must all match, so adding a column means changing all three.
  private static final String COLUMNS = "`id`,`token`,`refreshToken`,`accessToken`,`name`,`firstName`,`lastName`,`avatar`,`userId`,`phone`,`isGuest`,`email`,`notificationEmail`,`phone_verified`,`troikaValid`";

  // Shared by every method for transactions, queries and table-change tracking.
  private final RoomDatabase __db;

  // INSERT OR REPLACE means inserting a user whose id already exists overwrites that row instead
  // of failing.
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  // UPDATE OR ABORT stops the statement with an error on a constraint conflict; a user whose id
  // has no row updates nothing.
  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  // Compiled once and handed out by acquire and release in clear().
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `User` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, User value) {
        bindUser(stmt, value);
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      protected String createQuery() {
        // The 16th parameter is the id of the row to change.
        return "UPDATE OR ABORT `User` SET `id` = ?,`token` = ?,`refreshToken` = ?,`accessToken` = ?,`name` = ?,`firstName` = ?,`lastName` = ?,`avatar` = ?,`userId` = ?,`phone` = ?,`isGuest` = ?,`email` = ?,`notificationEmail` = ?,`phone_verified` = ?,`troikaValid` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, User value) {
        bindUser(stmt, value);
        // The id is bound both as the new value (1) and as the WHERE key (16), so an update
        // rewrites the row with the same id and never moves it to another id.
        stmt.bindString(16, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM User";
      }
    };
  }

  // Binds the 15 columns in the order of COLUMNS; null values bind NULL, booleans bind 1 or 0.
  private static void bindUser(SupportSQLiteStatement stmt, User value) {
    // The id is the only column bound without the null check, so every stored user carries an id.
    stmt.bindString(1, value.getId());
    bindNullableString(stmt, 2, value.getToken());
    bindNullableString(stmt, 3, value.getRefreshToken());
    bindNullableString(stmt, 4, value.getAccessToken());
    bindNullableString(stmt, 5, value.getName());
    bindNullableString(stmt, 6, value.getFirstName());
    bindNullableString(stmt, 7, value.getLastName());
    bindNullableString(stmt, 8, value.getAvatar());
    bindNullableString(stmt, 9, value.getUserId());
    bindNullableString(stmt, 10, value.getPhone());
    // Booleans are stored as integer columns, not as text.
    bindNullableBoolean(stmt, 11, value.isGuest());
    bindNullableString(stmt, 12, value.getEmail());
    bindNullableString(stmt, 13, value.getNotificationEmail());
    bindNullableBoolean(stmt, 14, value.getPhone_verified());
    bindNullableBoolean(stmt, 15, value.getTroikaValid());
  }

  private static void bindNullableString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private static void bindNullableBoolean(SupportSQLiteStatement stmt, int index, Boolean value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      // For example, true binds 1 and false binds 0; null stays NULL rather than becoming false.
      stmt.bindLong(index, value ? 1 : 0);
    }
  }

  private static String readNullableString(Cursor cursor, int index) {
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  private static Boolean readNullableBoolean(Cursor cursor, int index) {
    // Any non-zero integer reads as true, so a stored 2 comes back as true, and only 0 as false.
    return cursor.isNull(index) ? null : cursor.getInt(index) != 0;
  }

  // Maps the first row of a SELECT * FROM User, or returns null when there is none.
  private static User readFirstUser(Cursor cursor) {
    // Indexes are looked up by name, so the column order of SELECT * does not matter, but a
    // missing column throws before any row is read.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(cursor, "token");
    final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(cursor, "refreshToken");
    final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(cursor, "accessToken");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(cursor, "firstName");
    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(cursor, "lastName");
    final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
    final int _cursorIndexOfIsGuest = CursorUtil.getColumnIndexOrThrow(cursor, "isGuest");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(cursor, "email");
    final int _cursorIndexOfNotificationEmail = CursorUtil.getColumnIndexOrThrow(cursor, "notificationEmail");
    final int _cursorIndexOfPhoneVerified = CursorUtil.getColumnIndexOrThrow(cursor, "phone_verified");
    final int _cursorIndexOfTroikaValid = CursorUtil.getColumnIndexOrThrow(cursor, "troikaValid");
    // An empty table gives null here, which getUser returns as is.
    if (!cursor.moveToFirst()) {
      return null;
    }
    return new User(
        cursor.getString(_cursorIndexOfId),
        readNullableString(cursor, _cursorIndexOfToken),
        readNullableString(cursor, _cursorIndexOfRefreshToken),
        readNullableString(cursor, _cursorIndexOfAccessToken),
        readNullableString(cursor, _cursorIndexOfName),
        readNullableString(cursor, _cursorIndexOfFirstName),
        readNullableString(cursor, _cursorIndexOfLastName),
        readNullableString(cursor, _cursorIndexOfAvatar),
        readNullableString(cursor, _cursorIndexOfUserId),
        readNullableString(cursor, _cursorIndexOfPhone),
        readNullableBoolean(cursor, _cursorIndexOfIsGuest),
        readNullableString(cursor, _cursorIndexOfEmail),
        readNullableString(cursor, _cursorIndexOfNotificationEmail),
        readNullableBoolean(cursor, _cursorIndexOfPhoneVerified),
        readNullableBoolean(cursor, _cursorIndexOfTroikaValid),
        // street, companyName and troikaNumber come from the server's profile; the table has no columns for them.
        null, null, null);
  }

  @Override
  public void insert(final User user) {
    // Room's check that this blocking write is not called from inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      // Only after this mark does endTransaction commit; if insert throws, the finally block ends
      // the transaction without it and the write is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable insertCompletable(final User user) {
    // The callable runs on each subscription, on whatever thread subscribes, so nothing is written
    // until then.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUser.insert(user);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void update(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this user; its count of changed rows is dropped.
      __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable clear() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is taken before the transaction and given back in the finally block
        // after it ends, so it can be reused even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClear.release(_stmt);
        }
      }
    });
  }

  @Override
  public User getUser() {
    // Zero arguments: the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM User LIMIT 1", 0);
    __db.assertNotSuspendingTransaction();
    // Not cancellable (no signal is passed), and the query runs on the caller's thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readFirstUser(_cursor);
    } finally {
      // The cursor is closed and the statement returned to Room's pool whether mapping succeeds or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Maybe<User> getUserMaybe() {
    // Acquired once when the Maybe is built and reused by every subscription, since the callable
    // runs again each time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM User LIMIT 1", 0);
    // An empty table completes the Maybe without a value.
    return Maybe.fromCallable(new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readFirstUser(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<User> getLiveUser() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM User LIMIT 1", 0);
    // Re-queried whenever the User table changes while the LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"User"}, false, new Callable<User>() {
      @Override
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readFirstUser(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No type converters are needed because every column is read and bound by hand as a string or an
  // integer flag.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
