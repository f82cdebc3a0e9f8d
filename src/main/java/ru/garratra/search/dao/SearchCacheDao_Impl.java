/*
 * Implements SearchCacheDao over a Room database and stores SearchResult values as rows of the
 * SearchCache table. Writes go through two adapters built once in the constructor: an INSERT OR
 * REPLACE adapter that binds every column, and a DELETE adapter keyed on id alone. Each write runs
 * in its own transaction, so a failure inside the adapter rolls that write back. Reads run SELECT
 * statements and rebuild each row into a SearchResult by looking up columns by name, with the
 * three nullable text columns checked before they are read.
 */
package ru.garratra.search.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.garratra.data.search.SearchResult;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchCacheDao_Impl implements SearchCacheDao {
    // Database handle shared by both adapters and both queries; transactions and cursors all come
    // from it.
    private final RoomDatabase __db;

    // Holds the insert statement; createQuery supplies its SQL and bind fills the nine
    // placeholders for each entity.
    private final EntityInsertionAdapter<SearchResult> __insertionAdapterOfSearchResult;

    // Holds the delete statement; only the entity's id takes part in matching.
    private final EntityDeletionOrUpdateAdapter<SearchResult> __deletionAdapterOfSearchResult;

    public SearchCacheDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSearchResult = new EntityInsertionAdapter<SearchResult>(__db) {
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE: an existing id has its row replaced by the new values.
                return "INSERT OR REPLACE INTO `SearchCache` (`id`,`name`,`type`,`lat`,`lon`,`icon`,`description`,`distance`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            // Placeholders are numbered from 1 in the column order of the INSERT above, so a
            // reordering there must be mirrored here.
            @Override
            protected void bind(SupportSQLiteStatement stmt,
                                SearchResult value) {
                stmt.bindString(1, value.getId());
                stmt.bindString(2, value.getName());
                // type, icon and description are the nullable columns: a null value is written as
                // SQL NULL, and any other value is written as text.
                if (value.getType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getType());
                }
                stmt.bindDouble(4, value.getLat());
                stmt.bindDouble(5, value.getLon());
                if (value.getIcon() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getIcon());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDescription());
                }
                // distance is bound as a long here but read back with getInt in both queries.
                stmt.bindLong(8, value.getDistance());
                stmt.bindLong(9, value.getCreatedAt());
            }
        };
        this.__deletionAdapterOfSearchResult = new EntityDeletionOrUpdateAdapter<SearchResult>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `SearchCache` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt,
                                SearchResult value) {
                // Only the id is bound, so the row with that id is removed whatever the other
                // fields hold; an id with no row deletes nothing.
                stmt.bindString(1, value.getId());
            }
        };
    }

    @Override
    public void insert(final SearchResult searchResult) {
        // Fails fast when called inside a suspending transaction, where this blocking call may not
        // run.
        __db.assertNotSuspendingTransaction();
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the write back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfSearchResult.insert(searchResult);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final SearchResult searchResult) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows deleted; that count is discarded.
            __deletionAdapterOfSearchResult.handle(searchResult);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<SearchResult> getAll() {
        // There is no ORDER BY, so the list order is whatever SQLite returns.
        final String _sql = "SELECT * FROM SearchCache";
        // The statement is taken from a pool with zero arguments and must be released, which the
        // finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs the query directly on the database cursor without copying it, and with no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indices are resolved once by name before the loop; a missing column throws here,
            // before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            // Capacity comes from the row count; an empty table yields an empty list, never null.
            final List<SearchResult> _result = new ArrayList<SearchResult>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SearchResult _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpType;
                // Nullable columns are tested with isNull so SQL NULL maps to a Java null instead
                // of a converted value.
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final double _tmpLat;
                _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                final double _tmpLon;
                _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                final String _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final int _tmpDistance;
                _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                _item = new SearchResult(_tmpId, _tmpName, _tmpType, _tmpLat, _tmpLon, _tmpIcon, _tmpDescription, _tmpDistance, _tmpCreatedAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cursor and pooled statement are freed even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SearchResult getById(final String id) {
        final String _sql = "SELECT * FROM SearchCache WHERE id = ?";
        // One argument slot, filled with the id at index 1 below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
            final SearchResult _result;
            // Only the first row is read. Because inserts replace on an existing id, at most one
            // row should match; no match returns null.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final double _tmpLat;
                _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                final double _tmpLon;
                _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                final String _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final int _tmpDistance;
                _tmpDistance = _cursor.getInt(_cursorIndexOfDistance);
                final long _tmpCreatedAt;
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                _result = new SearchResult(_tmpId, _tmpName, _tmpType, _tmpLat, _tmpLon, _tmpIcon, _tmpDescription, _tmpDistance, _tmpCreatedAt);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // The entity needs no type converters, so this reports an empty list.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
