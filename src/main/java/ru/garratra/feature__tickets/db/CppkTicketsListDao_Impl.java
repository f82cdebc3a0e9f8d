/*
 * Caches lightweight ticket summaries in the CppkTicketCacheDTO table through Room. insert upserts
 * one summary. clearTicketByTicketId removes one by id and returns the number of rows deleted, and
 * getCachedTicketsList reads back every stored row. The constructor prepares an upsert adapter and
 * a shared delete statement, which are reused on each call. Both writes run inside a transaction
 * of their own.
 */
package ru.garratra.feature__tickets.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.garratra.feature__tickets.data.model.dto.CppkTicketCacheDTO;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CppkTicketsListDao_Impl implements CppkTicketsListDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CppkTicketCacheDTO> __insertionAdapterOfCppkTicketCacheDTO;

  private final SharedSQLiteStatement __preparedStmtOfClearTicketByTicketId;

  public CppkTicketsListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, a row that conflicts on a unique or primary key is overwritten, so
    // caching the same ticket again refreshes its summary.
    this.__insertionAdapterOfCppkTicketCacheDTO = new EntityInsertionAdapter<CppkTicketCacheDTO>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `CppkTicketCacheDTO` (`ticketId`,`activeTo`,`fromStationName`,`toStationName`,`type`,`isExpired`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CppkTicketCacheDTO value) {
        stmt.bindString(1, value.getTicketId());
        stmt.bindLong(2, value.getActiveTo());
        stmt.bindString(3, value.getFromStationName());
        stmt.bindString(4, value.getToStationName());
        stmt.bindString(5, value.getType());
        // isExpired is a primitive flag, so it is always stored as 1 or 0 and never as NULL.
        final int _tmp;
        _tmp = value.isExpired() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__preparedStmtOfClearTicketByTicketId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CppkTicketCacheDTO WHERE ticketId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CppkTicketCacheDTO cppkTicket) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCppkTicketCacheDTO.insert(cppkTicket);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int clearTicketByTicketId(final String ticketId) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the outer finally, so the shared statement
    // is handed back even if the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTicketByTicketId.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, ticketId);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearTicketByTicketId.release(_stmt);
    }
  }

  // Returns every cached summary in the order SQLite yields them, with no ORDER BY. An empty table
  // gives an empty list, not null.
  @Override
  public List<CppkTicketCacheDTO> getCachedTicketsList() {
    final String _sql = "SELECT * FROM CppkTicketCacheDTO";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketId");
      final int _cursorIndexOfActiveTo = CursorUtil.getColumnIndexOrThrow(_cursor, "activeTo");
      final int _cursorIndexOfFromStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromStationName");
      final int _cursorIndexOfToStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "toStationName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIsExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "isExpired");
      // Capacity is preset to the row count so the list does not have to grow while rows are
      // added.
      final List<CppkTicketCacheDTO> _result = new ArrayList<CppkTicketCacheDTO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CppkTicketCacheDTO _item;
        final String _tmpTicketId;
        if (_cursor.isNull(_cursorIndexOfTicketId)) {
          _tmpTicketId = null;
        } else {
          _tmpTicketId = _cursor.getString(_cursorIndexOfTicketId);
        }
        final long _tmpActiveTo;
        _tmpActiveTo = _cursor.getLong(_cursorIndexOfActiveTo);
        final String _tmpFromStationName;
        if (_cursor.isNull(_cursorIndexOfFromStationName)) {
          _tmpFromStationName = null;
        } else {
          _tmpFromStationName = _cursor.getString(_cursorIndexOfFromStationName);
        }
        final String _tmpToStationName;
        if (_cursor.isNull(_cursorIndexOfToStationName)) {
          _tmpToStationName = null;
        } else {
          _tmpToStationName = _cursor.getString(_cursorIndexOfToStationName);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final boolean _tmpIsExpired;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExpired);
        // Any nonzero stored value reads as expired: 1 gives true and 0 gives false.
        _tmpIsExpired = _tmp != 0;
        _item = new CppkTicketCacheDTO(_tmpTicketId,_tmpActiveTo,_tmpFromStationName,_tmpToStationName,_tmpType,_tmpIsExpired);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released whether or not mapping succeeds.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because the boolean flag and the other columns are converted inline above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
