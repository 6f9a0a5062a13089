/*
 * Room implementation of GalleryFeedbackDao over the galleryfeedback table with the columns id,
 * feedback_type and timestamp. insert runs a prepared INSERT OR REPLACE inside its own transaction
 * and returns the row id. findById runs a one-argument query and maps at most the first row into a
 * GalleryFeedback.
 */
package com.valrilix.app.pricetrends.feedback;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GalleryFeedbackDaoImpl implements GalleryFeedbackDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GalleryFeedback> __insertionAdapterOfGalleryFeedback;

  public GalleryFeedbackDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Built once and reused for every insert; bind positions 1 to 3 must follow the column order
    // in the SQL.
    this.__insertionAdapterOfGalleryFeedback = new EntityInsertionAdapter<GalleryFeedback>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `galleryfeedback` (`id`,`feedback_type`,`timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GalleryFeedback value) {
        // A null feedback id is bound as SQL NULL instead of failing.
        if (value.getFeedbackId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFeedbackId());
        }
        stmt.bindLong(2, value.getFeedbackType());
        stmt.bindLong(3, value.getTimestamp());
      }
    };
  }

  @Override
  public long insert(final GalleryFeedback feedback) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfGalleryFeedback.insertAndReturnId(feedback);
      // Marking success before endTransaction lets the insert commit; if insertAndReturnId throws,
      // endTransaction in finally rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public GalleryFeedback findById(final String id) {
    final String _sql = "SELECT * FROM galleryfeedback WHERE id = ?";
    // The statement comes from Room's pool and goes back to it through release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL matches no row in SQL, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // The query uses no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column throws here instead of reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFeedbackType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_type");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final GalleryFeedback _result;
      // Only the first row is read and any further rows are ignored; with no row the result is
      // null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final int _tmpFeedbackType;
        _tmpFeedbackType = _cursor.getInt(_cursorIndexOfFeedbackType);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result = new GalleryFeedback(_tmpId,_tmpFeedbackType,_tmpTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column maps directly to a String, int or long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
