/*
 * Stores and reads per-user story history rows in the StoriesHistory table through a RoomDatabase.
 * insert and deleteItem each run one adapter statement inside their own transaction on the calling
 * thread. getStoriesHistory reads every row for a user and releases the cursor and query in
 * finally. Rows are written by column position and read back by column name, so both sides depend
 * on the same ten columns.
 */
package ru.garratra.base.db;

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

import ru.garratra.base.data.model.api.StoriesHistory;

/**
 * Room DAO for the StoriesHistory table. id is the row id that SQLite assigns on insert.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StoriesHistoryDao_Impl implements StoriesHistoryDao {
  private final RoomDatabase __db;

  // Binds ten columns by position in the INSERT column order. Only id, buttonText and url have a
  // NULL branch.
  private final EntityInsertionAdapter<StoriesHistory> __insertionAdapterOfStoriesHistory;

  private final EntityDeletionOrUpdateAdapter<StoriesHistory> __deletionAdapterOfStoriesHistory;

  public StoriesHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStoriesHistory = new EntityInsertionAdapter<StoriesHistory>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes an insert with an id already in the table fail with a constraint error.
        // insert then never reaches setTransactionSuccessful, and the transaction rolls back.
        return "INSERT OR ABORT INTO `StoriesHistory` (`id`,`story_id`,`user_id`,`type`,`description`,`descriptionHeader`,`imageId`,`previewImageId`,`buttonText`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, StoriesHistory value) {
        // A null id binds NULL, so SQLite assigns the next row id.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindString(2, value.getStoryId());
        stmt.bindString(3, value.getUserId());
        stmt.bindString(4, value.getType());
        stmt.bindString(5, value.getDescription());
        stmt.bindString(6, value.getDescriptionHeader());
        stmt.bindString(7, value.getImageId());
        stmt.bindString(8, value.getPreviewImageId());
        if (value.getButtonText() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getButtonText());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUrl());
        }
      }
    };
    this.__deletionAdapterOfStoriesHistory = new EntityDeletionOrUpdateAdapter<StoriesHistory>(__db) {
      @Override
      protected String createQuery() {
        // Deletes by id alone. An item whose id is null binds NULL, and id = NULL matches no row,
        // so nothing is removed.
        return "DELETE FROM `StoriesHistory` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, StoriesHistory value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final StoriesHistory storiesHistoryItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStoriesHistory.insert(storiesHistoryItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteItem(final StoriesHistory item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows were deleted, and that count is dropped.
      __deletionAdapterOfStoriesHistory.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<StoriesHistory> getStoriesHistory(final String userId) {
    // This query has no row limit, unlike the search history query, so every row for userId is
    // returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM StoriesHistory WHERE user_id = ? ORDER BY story_id DESC", 1);
    _statement.bindString(1, userId);
    __db.assertNotSuspendingTransaction();
    // The cursor is read on the calling thread. close and release in finally run even when a
    // column lookup throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "story_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDescriptionHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionHeader");
      final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
      final int _cursorIndexOfPreviewImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "previewImageId");
      final int _cursorIndexOfButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonText");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      // getCount sizes the list up front to the number of matching rows.
      final List<StoriesHistory> _result = new ArrayList<StoriesHistory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // id is boxed so that a NULL id maps to null. buttonText and url get the same isNull
        // check, while the other string columns go straight through getString.
        final Integer _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId);
        _result.add(new StoriesHistory(
            _tmpId,
            _cursor.getString(_cursorIndexOfStoryId),
            _cursor.getString(_cursorIndexOfUserId),
            _cursor.getString(_cursorIndexOfType),
            _cursor.getString(_cursorIndexOfDescription),
            _cursor.getString(_cursorIndexOfDescriptionHeader),
            _cursor.getString(_cursorIndexOfImageId),
            _cursor.getString(_cursorIndexOfPreviewImageId),
            _cursor.isNull(_cursorIndexOfButtonText) ? null : _cursor.getString(_cursorIndexOfButtonText),
            _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl)));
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
