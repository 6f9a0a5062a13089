/*
 * Implements the DAO by hand over a RoomDatabase. Insert and update adapters share one column
 * binder, the two fixed deletes reuse prepared statements, and IN-list statements are built per
 * call with one placeholder per id. Each write runs in its own transaction, and all reads map rows
 * through one reader. Each blocking method first asserts it is not inside a suspending
 * transaction. The live query instead runs through Room's invalidation tracker.
 */
package com.valrilix.app.shortlist.mvvm;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of ShortlistDao over the shortlist table. Every value goes into the
 * statements as a bound parameter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ShortlistDaoImpl implements ShortlistDao {
  // The database every statement compiles against; its transactions wrap each write.
  private final RoomDatabase __db;

  // Built once in the constructor. Its INSERT OR REPLACE overwrites a row that has the same id.
  private final EntityInsertionAdapter<ShortlistEntity> __insertionAdapterOfShortlistEntity;

  // Matches the row by id. UPDATE OR ABORT stops the statement on a constraint failure.
  private final EntityDeletionOrUpdateAdapter<ShortlistEntity> __updateAdapterOfShortlistEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSyncedNotShortlisted;

  public ShortlistDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShortlistEntity = new EntityInsertionAdapter<ShortlistEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order must stay in step with the bind indexes 1 to 8 below.
        return "INSERT OR REPLACE INTO `shortlist` (`id`,`is_shortlist`,`sync_status`,`prop_proj`,`data`,`buy_rent_pg`,`res_com`,`timestamp`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShortlistEntity value) {
        // Shares bindEntity with the update adapter, so both fill the eight columns in the same
        // order.
        bindEntity(stmt, value);
      }
    };
    this.__updateAdapterOfShortlistEntity = new EntityDeletionOrUpdateAdapter<ShortlistEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `shortlist` SET `id` = ?,`is_shortlist` = ?,`sync_status` = ?,`prop_proj` = ?,`data` = ?,`buy_rent_pg` = ?,`res_com` = ?,`timestamp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ShortlistEntity value) {
        // Fills the SET list with the insert's binder. SET id and WHERE id both get the entity's
        // id, so an update never moves a row to another key.
        bindEntity(stmt, value);
        // The ninth parameter is the key of the row to update.
        if (value.getPropertyId() == null) {
          // A null id binds NULL, and WHERE id = NULL matches nothing in SQL, so such an update
          // changes 0 rows.
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPropertyId());
        }
      }
    };
    // These deletes take no parameters, so one compiled statement each is kept and reused through
    // acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM shortlist";
      }
    };
    this.__preparedStmtOfDeleteSyncedNotShortlisted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM shortlist WHERE sync_status = 1 AND is_shortlist = 0";
      }
    };
  }

  // Nullable string columns bind NULL when absent, and the other four values are bound with
  // bindLong. For example, an entity with id "p1", isShortlist 1 and syncStatus 0 binds "p1", 1
  // and 0 at indexes 1 to 3.
  private static void bindEntity(SupportSQLiteStatement stmt, ShortlistEntity value) {
    if (value.getPropertyId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getPropertyId());
    }
    stmt.bindLong(2, value.isShortlist());
    stmt.bindLong(3, value.getSyncStatus());
    stmt.bindLong(4, value.getPropProj());
    if (value.getData() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getData());
    }
    if (value.getBuyRentPg() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getBuyRentPg());
    }
    if (value.getResCom() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getResCom());
    }
    stmt.bindLong(8, value.getTimestamp());
  }

  @Override
  public long countShortlisted() {
    return queryCount("SELECT COUNT(*) FROM shortlist WHERE is_shortlist = 1");
  }

  @Override
  public long countProp1Shortlisted() {
    return queryCount("SELECT COUNT(*) FROM shortlist WHERE prop_proj = 1 AND is_shortlist = 1");
  }

  // Runs a parameterless count query and reads column 0 of the first row.
  private long queryCount(final String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) always yields one row; an empty cursor is read as 0.
      if (_cursor.moveToFirst()) {
        return _cursor.getLong(0);
      }
      return 0L;
    } finally {
      // The cursor is closed first, then the query object is released back to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertShortlists(final List<ShortlistEntity> shortlists) {
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction, so a failure part way through commits none of
    // it. An empty list commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfShortlistEntity.insert(shortlists);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertShortlist(final ShortlistEntity shortlist) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row.
      long _result = __insertionAdapterOfShortlistEntity.insertAndReturnId(shortlist);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateShortlist(final ShortlistEntity shortlist) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, so the DAO's 0 for an unknown id comes straight
      // from here.
      _total += __updateAdapterOfShortlistEntity.handle(shortlist);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    runShared(__preparedStmtOfDeleteAll);
  }

  @Override
  public void deleteSyncedNotShortlisted() {
    runShared(__preparedStmtOfDeleteSyncedNotShortlisted);
  }

  // Acquires the shared statement and runs it in its own transaction. The statement is always
  // released, even when execution throws.
  private void runShared(final SharedSQLiteStatement shared) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = shared.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      shared.release(_stmt);
    }
  }

  @Override
  public List<ShortlistEntity> getUnsyncedShortlist() {
    // There is no ORDER BY, so rows come back in whatever order SQLite yields them.
    final String _sql = "SELECT * FROM shortlist WHERE sync_status = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readEntities(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ShortlistEntity>> getAllShortlistLive() {
    final String _sql = "SELECT * FROM shortlist ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query is run again, off the main thread, whenever the shortlist table changes.
    return __db.getInvalidationTracker().createLiveData(new String[] {"shortlist"}, false, new Callable<List<ShortlistEntity>>() {
      @Override
      public List<ShortlistEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readEntities(_cursor);
        } finally {
          _cursor.close();
        }
      }

      // The pooled query object is released only when the callable is collected, because the
      // LiveData can rerun the query at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Column indexes are looked up by name once, before the loop, so the SELECT's column order does
  // not matter. A missing column throws.
  private static List<ShortlistEntity> readEntities(final Cursor _cursor) {
    final int _cursorIndexOfPropertyId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfIsShortlist = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shortlist");
    final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
    final int _cursorIndexOfPropProj = CursorUtil.getColumnIndexOrThrow(_cursor, "prop_proj");
    final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
    final int _cursorIndexOfBuyRentPg = CursorUtil.getColumnIndexOrThrow(_cursor, "buy_rent_pg");
    final int _cursorIndexOfResCom = CursorUtil.getColumnIndexOrThrow(_cursor, "res_com");
    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
    // Presized to the cursor's row count.
    final List<ShortlistEntity> _result = new ArrayList<ShortlistEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // Only the four string columns keep NULL as null. The integer and timestamp columns are read
      // with getInt and getLong without a null check.
      final String _tmpPropertyId = _cursor.isNull(_cursorIndexOfPropertyId) ? null : _cursor.getString(_cursorIndexOfPropertyId);
      final int _tmpIsShortlist = _cursor.getInt(_cursorIndexOfIsShortlist);
      final int _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
      final int _tmpPropProj = _cursor.getInt(_cursorIndexOfPropProj);
      final String _tmpData = _cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData);
      final String _tmpBuyRentPg = _cursor.isNull(_cursorIndexOfBuyRentPg) ? null : _cursor.getString(_cursorIndexOfBuyRentPg);
      final String _tmpResCom = _cursor.isNull(_cursorIndexOfResCom) ? null : _cursor.getString(_cursorIndexOfResCom);
      final long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
      _result.add(new ShortlistEntity(_tmpPropertyId, _tmpIsShortlist, _tmpSyncStatus, _tmpPropProj,
              _tmpData, _tmpBuyRentPg, _tmpResCom, _tmpTimestamp));
    }
    return _result;
  }

  @Override
  public void deleteNotInIds(final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built per call because the IN list needs one placeholder per id. For example,
    // three ids give NOT IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM shortlist WHERE id NOT IN (");
    // An empty list yields NOT IN (), which SQLite treats as true for every row, so the whole
    // table is deleted.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call, unlike the shared deletes.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      // A null element binds NULL. NOT IN with a NULL element is never true in SQL, so a list
      // holding a null deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSyncStatusByIds(final List<String> ids, final long syncedAt) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The timestamp placeholder comes before the IN list, so it takes index 1 and the ids start at
    // 2. For example, two ids bind syncedAt, id1 and id2 at indexes 1, 2 and 3.
    _stringBuilder.append("UPDATE shortlist SET sync_status = 1, timestamp = ? WHERE id IN (");
    final int _inputSize = ids.size();
    // An empty id list gives IN (), which matches no row, so nothing is updated.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    _stmt.bindLong(1, syncedAt);
    int _argIndex = 2;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Plain string and integer columns need no type converters.
    return Collections.emptyList();
  }
}
