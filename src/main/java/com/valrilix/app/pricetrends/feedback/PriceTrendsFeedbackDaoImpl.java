/*
 * Room implementation of PriceTrendsFeedbackDao over the pricetrendsfeedback table with the
 * columns id, feedback_type and timestamp. insert writes one row through a prepared INSERT OR
 * REPLACE in its own transaction and returns the row id. findById binds a single id argument,
 * reads at most the first matching row and builds a PriceTrendsFeedback from it.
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
public final class PriceTrendsFeedbackDaoImpl implements PriceTrendsFeedbackDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PriceTrendsFeedback> __insertionAdapterOfPriceTrendsFeedback;

  public PriceTrendsFeedbackDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Created once and reused by every insert; the bind indices 1 to 3 must match the column list
    // in the SQL.
    this.__insertionAdapterOfPriceTrendsFeedback = new EntityInsertionAdapter<PriceTrendsFeedback>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pricetrendsfeedback` (`id`,`feedback_type`,`timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PriceTrendsFeedback value) {
        // A null feedback id goes in as SQL NULL rather than throwing.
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
  public long insert(final PriceTrendsFeedback feedback) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPriceTrendsFeedback.insertAndReturnId(feedback);
      // Setting success before endTransaction commits the row; an exception from insertAndReturnId
      // skips it, so endTransaction in finally rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PriceTrendsFeedback findById(final String id) {
    final String _sql = "SELECT * FROM pricetrendsfeedback WHERE id = ?";
    // Acquired from Room's statement pool with one argument slot and released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL matches nothing in SQL, so the lookup yields null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // No cursor copy is made and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column throws at once rather than reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFeedbackType = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_type");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final PriceTrendsFeedback _result;
      // Only the first row is mapped and further rows are ignored; an empty cursor gives null.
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
        _result = new PriceTrendsFeedback(_tmpId,_tmpFeedbackType,_tmpTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because each column maps directly to a String, int or long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
