/*
 * Stores and reads one cached ticket-details record in the CppkTicketDetailsCacheDTO table of a
 * Room database. The constructor sets up two reusable statements: an upsert adapter that writes
 * all 28 columns, and a shared delete-by-id statement. insert and clearTicketByTicketId each run
 * their write inside a transaction of their own. getCachedTicketById runs a parameterised SELECT
 * and turns the first row, if any, back into a DTO. Each nullable column, and the three-state
 * activation flag, is encoded the same way when written and when read, so a record read back keeps
 * its nulls.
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

import java.util.Collections;
import java.util.List;

import ru.garratra.feature__tickets.data.model.dto.CppkTicketDetailsCacheDTO;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CppkTicketDetailsDao_Impl implements CppkTicketDetailsDao {
  // Database that every method runs against; each write opens and ends its own transaction on it.
  private final RoomDatabase __db;

  // Builds and binds the upsert for one CppkTicketDetailsCacheDTO; the column order in its query
  // sets the bind positions used in bind.
  private final EntityInsertionAdapter<CppkTicketDetailsCacheDTO> __insertionAdapterOfCppkTicketDetailsCacheDTO;

  // Delete-by-id statement shared across calls; clearTicketByTicketId must acquire it before
  // binding and release it afterwards so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfClearTicketByTicketId;

  // Only stores the database and builds the two reusable statements; no query runs here.
  public CppkTicketDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCppkTicketDetailsCacheDTO = new EntityInsertionAdapter<CppkTicketDetailsCacheDTO>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE turns a conflict on a unique or primary key into a replacement of the
        // old row, so saving the same ticket again updates it instead of failing. The 28
        // placeholders map one to one onto the listed columns.
        return "INSERT OR REPLACE INTO `CppkTicketDetailsCacheDTO` (`ticketId`,`qrDataBackup`,`activatedAt`,`activeTo`,`blankPdfLink`,`confirmedAt`,`farePlan`,`fromStationName`,`provider`,`receiptLink`,`status_alias`,`status_label`,`ticketBody`,`ticketNumber`,`ticketType`,`toStationName`,`type`,`barcodeLink`,`fromStationInfo_id`,`fromStationInfo_name`,`fromStationInfo_lat`,`fromStationInfo_lon`,`toStationInfo_id`,`toStationInfo_name`,`toStationInfo_lat`,`toStationInfo_lon`,`activationAvailable`,`activationUnavailableMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CppkTicketDetailsCacheDTO value) {
        // Positions are 1-based and follow the column list in createQuery, so adding or reordering
        // a column means renumbering every later bind. Fields bound here without a null check are
        // written as non-null values; only the ones wrapped in an if can be stored as NULL.
        stmt.bindString(1, value.getTicketId());
        if (value.getQrDataBackup() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQrDataBackup());
        }
        // A null activation time is kept as SQL NULL, which getCachedTicketById maps back to a
        // null Long rather than to 0.
        if (value.getActivatedAt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getActivatedAt());
        }
        stmt.bindLong(4, value.getActiveTo());
        if (value.getBlankPdfLink() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBlankPdfLink());
        }
        stmt.bindLong(6, value.getConfirmedAt());
        stmt.bindString(7, value.getFarePlan());
        stmt.bindString(8, value.getFromStationName());
        stmt.bindString(9, value.getProvider());
        if (value.getReceiptLink() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReceiptLink());
        }
        stmt.bindString(11, value.getStatus_alias());
        stmt.bindString(12, value.getStatus_label());
        stmt.bindString(13, value.getTicketBody());
        stmt.bindString(14, value.getTicketNumber());
        stmt.bindString(15, value.getTicketType());
        stmt.bindString(16, value.getToStationName());
        stmt.bindString(17, value.getType());
        if (value.getBarcodeLink() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getBarcodeLink());
        }
        stmt.bindString(19, value.getFromStationInfo_id());
        stmt.bindString(20, value.getFromStationInfo_name());
        // Coordinates are bound as REAL values, and none of the four station-info coordinates has
        // a null branch.
        stmt.bindDouble(21, value.getFromStationInfo_lat());
        stmt.bindDouble(22, value.getFromStationInfo_lon());
        stmt.bindString(23, value.getToStationInfo_id());
        stmt.bindString(24, value.getToStationInfo_name());
        stmt.bindDouble(25, value.getToStationInfo_lat());
        stmt.bindDouble(26, value.getToStationInfo_lon());
        // The nullable Boolean is stored in three states: true becomes 1, false becomes 0 and null
        // stays NULL, so a read can still tell unknown apart from false.
        final Integer _tmp;
        if (value.getActivationAvailable() == null) {
          _tmp = null;
        } else {
          _tmp = value.getActivationAvailable() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, _tmp);
        }
        if (value.getActivationUnavailableMessage() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getActivationUnavailableMessage());
        }
      }
    };
    // Same reuse pattern as the insert adapter: one statement object serves every delete call
    // instead of being rebuilt each time.
    this.__preparedStmtOfClearTicketByTicketId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on ticketId only; the number of rows removed is what clearTicketByTicketId
        // returns.
        final String _query = "DELETE FROM CppkTicketDetailsCacheDTO WHERE ticketId = ?";
        return _query;
      }
    };
  }

  // Runs the upsert in its own transaction; if the insert throws, setTransactionSuccessful is
  // skipped and endTransaction rolls the write back.
  @Override
  public void insert(final CppkTicketDetailsCacheDTO cppkTicketDetailed) {
    // Guards against calling this blocking method from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCppkTicketDetailsCacheDTO.insert(cppkTicketDetailed);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the cached details for one ticket and returns how many rows were removed, for example
  // 0 when the id is not cached.
  @Override
  public int clearTicketByTicketId(final String ticketId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding and released in the outer finally after the
    // transaction has ended, so it is returned even when the delete throws.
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

  @Override
  public CppkTicketDetailsCacheDTO getCachedTicketById(final String ticketId) {
    final String _sql = "SELECT * FROM CppkTicketDetailsCacheDTO WHERE ticketId = ?";
    // Pooled query sized for exactly one argument; it is released, together with the cursor, in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, ticketId);
    __db.assertNotSuspendingTransaction();
    // The read is not wrapped in a transaction and passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the order in which SELECT * returns them does not
      // matter; a missing column throws instead of reading the wrong field.
      final int _cursorIndexOfTicketId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketId");
      final int _cursorIndexOfQrDataBackup = CursorUtil.getColumnIndexOrThrow(_cursor, "qrDataBackup");
      final int _cursorIndexOfActivatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "activatedAt");
      final int _cursorIndexOfActiveTo = CursorUtil.getColumnIndexOrThrow(_cursor, "activeTo");
      final int _cursorIndexOfBlankPdfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "blankPdfLink");
      final int _cursorIndexOfConfirmedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmedAt");
      final int _cursorIndexOfFarePlan = CursorUtil.getColumnIndexOrThrow(_cursor, "farePlan");
      final int _cursorIndexOfFromStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromStationName");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfReceiptLink = CursorUtil.getColumnIndexOrThrow(_cursor, "receiptLink");
      final int _cursorIndexOfStatusAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "status_alias");
      final int _cursorIndexOfStatusLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "status_label");
      final int _cursorIndexOfTicketBody = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketBody");
      final int _cursorIndexOfTicketNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketNumber");
      final int _cursorIndexOfTicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketType");
      final int _cursorIndexOfToStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "toStationName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBarcodeLink = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeLink");
      final int _cursorIndexOfFromStationInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromStationInfo_id");
      final int _cursorIndexOfFromStationInfoName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromStationInfo_name");
      final int _cursorIndexOfFromStationInfoLat = CursorUtil.getColumnIndexOrThrow(_cursor, "fromStationInfo_lat");
      final int _cursorIndexOfFromStationInfoLon = CursorUtil.getColumnIndexOrThrow(_cursor, "fromStationInfo_lon");
      final int _cursorIndexOfToStationInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "toStationInfo_id");
      final int _cursorIndexOfToStationInfoName = CursorUtil.getColumnIndexOrThrow(_cursor, "toStationInfo_name");
      final int _cursorIndexOfToStationInfoLat = CursorUtil.getColumnIndexOrThrow(_cursor, "toStationInfo_lat");
      final int _cursorIndexOfToStationInfoLon = CursorUtil.getColumnIndexOrThrow(_cursor, "toStationInfo_lon");
      final int _cursorIndexOfActivationAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "activationAvailable");
      final int _cursorIndexOfActivationUnavailableMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "activationUnavailableMessage");
      final CppkTicketDetailsCacheDTO _result;
      // Only the first matching row is read. With no match the method returns null, which callers
      // must treat as not cached.
      if(_cursor.moveToFirst()) {
        final String _tmpTicketId;
        if (_cursor.isNull(_cursorIndexOfTicketId)) {
          _tmpTicketId = null;
        } else {
          _tmpTicketId = _cursor.getString(_cursorIndexOfTicketId);
        }
        final String _tmpQrDataBackup;
        if (_cursor.isNull(_cursorIndexOfQrDataBackup)) {
          _tmpQrDataBackup = null;
        } else {
          _tmpQrDataBackup = _cursor.getString(_cursorIndexOfQrDataBackup);
        }
        final Long _tmpActivatedAt;
        if (_cursor.isNull(_cursorIndexOfActivatedAt)) {
          _tmpActivatedAt = null;
        } else {
          _tmpActivatedAt = _cursor.getLong(_cursorIndexOfActivatedAt);
        }
        // activeTo and confirmedAt are read as primitive longs with no null branch, the same way
        // insert binds them.
        final long _tmpActiveTo;
        _tmpActiveTo = _cursor.getLong(_cursorIndexOfActiveTo);
        final String _tmpBlankPdfLink;
        if (_cursor.isNull(_cursorIndexOfBlankPdfLink)) {
          _tmpBlankPdfLink = null;
        } else {
          _tmpBlankPdfLink = _cursor.getString(_cursorIndexOfBlankPdfLink);
        }
        final long _tmpConfirmedAt;
        _tmpConfirmedAt = _cursor.getLong(_cursorIndexOfConfirmedAt);
        final String _tmpFarePlan;
        if (_cursor.isNull(_cursorIndexOfFarePlan)) {
          _tmpFarePlan = null;
        } else {
          _tmpFarePlan = _cursor.getString(_cursorIndexOfFarePlan);
        }
        final String _tmpFromStationName;
        if (_cursor.isNull(_cursorIndexOfFromStationName)) {
          _tmpFromStationName = null;
        } else {
          _tmpFromStationName = _cursor.getString(_cursorIndexOfFromStationName);
        }
        final String _tmpProvider;
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        }
        final String _tmpReceiptLink;
        if (_cursor.isNull(_cursorIndexOfReceiptLink)) {
          _tmpReceiptLink = null;
        } else {
          _tmpReceiptLink = _cursor.getString(_cursorIndexOfReceiptLink);
        }
        final String _tmpStatus_alias;
        if (_cursor.isNull(_cursorIndexOfStatusAlias)) {
          _tmpStatus_alias = null;
        } else {
          _tmpStatus_alias = _cursor.getString(_cursorIndexOfStatusAlias);
        }
        final String _tmpStatus_label;
        if (_cursor.isNull(_cursorIndexOfStatusLabel)) {
          _tmpStatus_label = null;
        } else {
          _tmpStatus_label = _cursor.getString(_cursorIndexOfStatusLabel);
        }
        final String _tmpTicketBody;
        if (_cursor.isNull(_cursorIndexOfTicketBody)) {
          _tmpTicketBody = null;
        } else {
          _tmpTicketBody = _cursor.getString(_cursorIndexOfTicketBody);
        }
        final String _tmpTicketNumber;
        if (_cursor.isNull(_cursorIndexOfTicketNumber)) {
          _tmpTicketNumber = null;
        } else {
          _tmpTicketNumber = _cursor.getString(_cursorIndexOfTicketNumber);
        }
        final String _tmpTicketType;
        if (_cursor.isNull(_cursorIndexOfTicketType)) {
          _tmpTicketType = null;
        } else {
          _tmpTicketType = _cursor.getString(_cursorIndexOfTicketType);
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
        final String _tmpBarcodeLink;
        if (_cursor.isNull(_cursorIndexOfBarcodeLink)) {
          _tmpBarcodeLink = null;
        } else {
          _tmpBarcodeLink = _cursor.getString(_cursorIndexOfBarcodeLink);
        }
        final String _tmpFromStationInfo_id;
        if (_cursor.isNull(_cursorIndexOfFromStationInfoId)) {
          _tmpFromStationInfo_id = null;
        } else {
          _tmpFromStationInfo_id = _cursor.getString(_cursorIndexOfFromStationInfoId);
        }
        final String _tmpFromStationInfo_name;
        if (_cursor.isNull(_cursorIndexOfFromStationInfoName)) {
          _tmpFromStationInfo_name = null;
        } else {
          _tmpFromStationInfo_name = _cursor.getString(_cursorIndexOfFromStationInfoName);
        }
        final double _tmpFromStationInfo_lat;
        _tmpFromStationInfo_lat = _cursor.getDouble(_cursorIndexOfFromStationInfoLat);
        final double _tmpFromStationInfo_lon;
        _tmpFromStationInfo_lon = _cursor.getDouble(_cursorIndexOfFromStationInfoLon);
        final String _tmpToStationInfo_id;
        if (_cursor.isNull(_cursorIndexOfToStationInfoId)) {
          _tmpToStationInfo_id = null;
        } else {
          _tmpToStationInfo_id = _cursor.getString(_cursorIndexOfToStationInfoId);
        }
        final String _tmpToStationInfo_name;
        if (_cursor.isNull(_cursorIndexOfToStationInfoName)) {
          _tmpToStationInfo_name = null;
        } else {
          _tmpToStationInfo_name = _cursor.getString(_cursorIndexOfToStationInfoName);
        }
        final double _tmpToStationInfo_lat;
        _tmpToStationInfo_lat = _cursor.getDouble(_cursorIndexOfToStationInfoLat);
        final double _tmpToStationInfo_lon;
        _tmpToStationInfo_lon = _cursor.getDouble(_cursorIndexOfToStationInfoLon);
        // Reverses the three-state encoding from insert: NULL gives null, 0 gives false and any
        // other integer gives true. For example, a stored 1 or 2 both read as true.
        final Integer _tmpActivationAvailable;
        if (_cursor.isNull(_cursorIndexOfActivationAvailable)) {
          _tmpActivationAvailable = null;
        } else {
          _tmpActivationAvailable = _cursor.getInt(_cursorIndexOfActivationAvailable);
        }
        final Boolean _tmpActivationAvailable_1;
        if (_tmpActivationAvailable == null) {
          _tmpActivationAvailable_1 = null;
        } else {
          _tmpActivationAvailable_1 = _tmpActivationAvailable != 0;
        }
        final String _tmpActivationUnavailableMessage;
        if (_cursor.isNull(_cursorIndexOfActivationUnavailableMessage)) {
          _tmpActivationUnavailableMessage = null;
        } else {
          _tmpActivationUnavailableMessage = _cursor.getString(_cursorIndexOfActivationUnavailableMessage);
        }
        // Values are passed by position in the same order as the insert's column list. Many of
        // them share a type (mostly String, plus four doubles), so swapping two would still
        // compile and quietly mix the fields up.
        _result = new CppkTicketDetailsCacheDTO(_tmpTicketId,_tmpQrDataBackup,_tmpActivatedAt,_tmpActiveTo,_tmpBlankPdfLink,_tmpConfirmedAt,_tmpFarePlan,_tmpFromStationName,_tmpProvider,_tmpReceiptLink,_tmpStatus_alias,_tmpStatus_label,_tmpTicketBody,_tmpTicketNumber,_tmpTicketType,_tmpToStationName,_tmpType,_tmpBarcodeLink,_tmpFromStationInfo_id,_tmpFromStationInfo_name,_tmpFromStationInfo_lat,_tmpFromStationInfo_lon,_tmpToStationInfo_id,_tmpToStationInfo_name,_tmpToStationInfo_lat,_tmpToStationInfo_lon,_tmpActivationAvailable_1,_tmpActivationUnavailableMessage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping the row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column is converted inline above, with no separate type
  // converter classes.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
