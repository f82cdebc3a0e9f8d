/*
 * Stores and reads per-user search history rows in the SearchHistory table through a RoomDatabase.
 * The constructor builds one insert adapter, one delete-by-id adapter and three shared delete
 * statements. insert and deleteItem run at once inside their own transaction. clear, clearAll and
 * removeLast return Completables that run a shared statement through execute only when subscribed.
 * getHistoryCount and getSearchHistory query on the calling thread and release their cursor and
 * query in finally. The user-scoped statements filter on owner_id; clearAll and deleteItem do not.
 */
package ru.garratra.base.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.garratra.base.data.model.api.SearchHistory;

/**
 * Room DAO for the SearchHistory table. id is the row id that SQLite assigns on insert.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDao_Impl implements SearchHistoryDao {
  private final RoomDatabase __db;

  // Binds columns by position 1 to 7 in the INSERT column order. Only id, lat and lon have a NULL
  // branch.
  private final EntityInsertionAdapter<SearchHistory> __insertionAdapterOfSearchHistory;

  private final EntityDeletionOrUpdateAdapter<SearchHistory> __deletionAdapterOfSearchHistory;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  private final SharedSQLiteStatement __preparedStmtOfRemoveLast;

  public SearchHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistory = new EntityInsertionAdapter<SearchHistory>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes an insert whose id already exists fail with a constraint error. insert
        // then skips setTransactionSuccessful, and the transaction rolls back.
        return "INSERT OR ABORT INTO `SearchHistory` (`id`,`owner_id`,`objectId`,`type`,`query`,`lat`,`lon`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SearchHistory value) {
        // A null id binds NULL, so SQLite assigns the next row id.
        if (value.getInternalId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getInternalId());
        }
        stmt.bindString(2, value.getUserId());
        stmt.bindString(3, value.getObjectId());
        stmt.bindString(4, value.getType());
        stmt.bindString(5, value.getQuery());
        if (value.getLat() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getLon());
        }
      }
    };
    this.__deletionAdapterOfSearchHistory = new EntityDeletionOrUpdateAdapter<SearchHistory>(__db) {
      @Override
      protected String createQuery() {
        // Deletes by primary key alone, so only the item's id matters. An item with a null id
        // binds NULL, and id = NULL matches no row.
        return "DELETE FROM `SearchHistory` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SearchHistory value) {
        if (value.getInternalId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getInternalId());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM SearchHistory WHERE owner_id = ?";
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM SearchHistory";
      }
    };
    this.__preparedStmtOfRemoveLast = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The inner query picks the smallest id among this user's rows, and both placeholders take
        // the user id. With no rows for the user, the subquery is empty and nothing is deleted.
        return "DELETE FROM SearchHistory WHERE owner_id = ? AND id IN (SELECT id FROM SearchHistory WHERE owner_id = ? ORDER BY id LIMIT 1)";
      }
    };
  }

  @Override
  public void insert(final SearchHistory searchHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds this item and executes its statement. The new row id is discarded, since
      // insert returns void.
      __insertionAdapterOfSearchHistory.insert(searchHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItem(final SearchHistory item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, and that count is dropped here.
      __deletionAdapterOfSearchHistory.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the shared statement in a transaction when the Completable is subscribed, with args bound
  // to its parameters in order.
  private Completable execute(final SharedSQLiteStatement statement, final String... args) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The acquired statement is released in the finally, after the transaction ends and even
        // when the update throws, so the next call can reuse the shared statement.
        final SupportSQLiteStatement _stmt = statement.acquire();
        for (int i = 0; i < args.length; i++) {
          // SQLite parameters are 1-based, so args[0] binds parameter 1. Each placeholder needs
          // one entry, which is why removeLast passes userId twice.
          _stmt.bindString(i + 1, args[i]);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          statement.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable clear(final String userId) {
    return execute(__preparedStmtOfClear, userId);
  }

  @Override
  public Completable clearAll() {
    return execute(__preparedStmtOfClearAll);
  }

  @Override
  public Completable removeLast(final String userId) {
    return execute(__preparedStmtOfRemoveLast, userId, userId);
  }

  @Override
  public int getHistoryCount(final String userId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM SearchHistory WHERE owner_id = ?", 1);
    _statement.bindString(1, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) always yields one row, so the 0 branch only covers an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SearchHistory> getSearchHistory(final String userId, final List<String> availableTypes) {
    // The IN list is built at run time because its length follows availableTypes. With two types
    // the SQL reads type IN (?,?) and the query takes 3 arguments: userId binds at 1 and the types
    // at 2 and 3.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM SearchHistory WHERE owner_id = ? AND type IN (");
    final int _inputSize = availableTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Rows come highest id first, capped at SearchHistoryDao.VISIBLE_HISTORY_SIZE. The cap is
    // appended as a literal rather than bound.
    _stringBuilder.append(") ORDER BY id DESC LIMIT ");
    _stringBuilder.append(SearchHistoryDao.VISIBLE_HISTORY_SIZE);
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1 + _inputSize);
    _statement.bindString(1, userId);
    int _argIndex = 2;
    for (String _item : availableTypes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop, so a missing column throws
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
      final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "objectId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // id, lat and lon are read as boxed values, so a NULL column becomes null instead of 0.
        // The other columns pass through getString directly.
        final Integer _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId);
        final Double _tmpLat = _cursor.isNull(_cursorIndexOfLat) ? null : _cursor.getDouble(_cursorIndexOfLat);
        final Double _tmpLon = _cursor.isNull(_cursorIndexOfLon) ? null : _cursor.getDouble(_cursorIndexOfLon);
        _result.add(new SearchHistory(
            _tmpId,
            _cursor.getString(_cursorIndexOfOwnerId),
            _cursor.getString(_cursorIndexOfObjectId),
            _cursor.getString(_cursorIndexOfType),
            _cursor.getString(_cursorIndexOfQuery),
            _tmpLat,
            _tmpLon));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that these queries need no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
