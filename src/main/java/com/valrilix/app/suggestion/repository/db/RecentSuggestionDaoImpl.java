/*
 * Implements RecentSuggestionDao on a RoomDatabase, binding RecentSearchLocationEntity fields to
 * SQL statements by hand. The insert and delete adapters are built once in the constructor and
 * reused; insert and delete each wrap their statement in a transaction, and the read maps cursor
 * rows back into entities. insertWithLimit hands the interface's DefaultImpls body to
 * withTransaction, so its read, deletes and insert commit or roll back together.
 */
package com.valrilix.app.suggestion.repository.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class RecentSuggestionDaoImpl implements RecentSuggestionDao {
   private final RoomDatabase db;
   private final EntityInsertionAdapter<RecentSearchLocationEntity> insertionAdapter;
   private final EntityDeletionOrUpdateAdapter<RecentSearchLocationEntity> deletionAdapter;

   public RecentSuggestionDaoImpl(RoomDatabase db) {
      this.db = db;
      // Binds id, timestamp and suggestion_info to placeholders 1 to 3 of the INSERT OR REPLACE;
      // null strings become SQL NULL.
      this.insertionAdapter = new EntityInsertionAdapter<RecentSearchLocationEntity>(db) {
         @Override
         public void bind(SupportSQLiteStatement statement, RecentSearchLocationEntity value) {
            if (value.getLocationId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getLocationId());
            }

            // timestamp is a primitive long, so it needs no null check.
            statement.bindLong(2, value.getTimestamp());
            if (value.getSuggestionInfo() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getSuggestionInfo());
            }

         }

         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `recent_suggestion_location` (`id`,`timestamp`,`suggestion_info`) VALUES (?,?,?)";
         }
      };
      // Rows are matched on id and suggestion_info only, so every row with that pair is removed
      // whatever its timestamp.
      this.deletionAdapter = new EntityDeletionOrUpdateAdapter<RecentSearchLocationEntity>(db) {
         @Override
         public void bind(SupportSQLiteStatement statement, RecentSearchLocationEntity value) {
            if (value.getLocationId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value.getLocationId());
            }

            if (value.getSuggestionInfo() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getSuggestionInfo());
            }

         }

         @Override
         public String createQuery() {
            return "DELETE FROM `recent_suggestion_location` WHERE `id` = ? AND `suggestion_info` = ?";
         }
      };
   }

   @Override
   public int deleteSuggestion(final RecentSearchLocationEntity suggestionEntity) {
      this.db.assertNotSuspendingTransaction();
      this.db.beginTransaction();

      int deletedRows;
      // endTransaction in finally commits only if setTransactionSuccessful was reached; an
      // exception skips it and the work is rolled back.
      try {
         // handle returns how many rows the DELETE affected; insertWithLimit treats 0 as nothing
         // removed.
         deletedRows = this.deletionAdapter.handle(suggestionEntity);
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }

      return deletedRows;
   }

   @Override
   public void insertSuggestions(final List<RecentSearchLocationEntity> suggestions) {
      this.db.assertNotSuspendingTransaction();
      this.db.beginTransaction();

      try {
         // The whole list is written in one transaction, so a failure part way leaves none of the
         // batch stored.
         this.insertionAdapter.insert(suggestions);
         this.db.setTransactionSuccessful();
      } finally {
         this.db.endTransaction();
      }

   }

   @Override
   public List<RecentSearchLocationEntity> getSuggestions(final String cityId) {
      final String _sql = "SELECT * FROM recent_suggestion_location WHERE id = ? ORDER BY timestamp DESC";
      // The query object comes from Room's pool and must be released, which the finally block
      // below does.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // A null id binds NULL, and since id = NULL is never true in SQL, the result is then empty.
      if (cityId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, cityId);
      }

      this.db.assertNotSuspendingTransaction();
      // Reads with no cursor copy and no cancellation signal.
      Cursor _cursor = DBUtil.query(this.db, _statement, false, null);

      List<RecentSearchLocationEntity> suggestions;
      try {
         // Columns are located by name, so the mapping does not depend on the column order of
         // SELECT *; a missing column throws.
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
         int _cursorIndexOfSuggestionInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestion_info");
         // Sized to the row count so the list need not grow while filling.
         List<RecentSearchLocationEntity> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            String _tmpLocationId;
            if (_cursor.isNull(_cursorIndexOfId)) {
               _tmpLocationId = null;
            } else {
               _tmpLocationId = _cursor.getString(_cursorIndexOfId);
            }

            long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            String _tmpSuggestionInfo;
            if (_cursor.isNull(_cursorIndexOfSuggestionInfo)) {
               _tmpSuggestionInfo = null;
            } else {
               _tmpSuggestionInfo = _cursor.getString(_cursorIndexOfSuggestionInfo);
            }

            // Argument order follows the entity constructor: id, timestamp, suggestion_info.
            RecentSearchLocationEntity _item = new RecentSearchLocationEntity(_tmpLocationId, _tmpTimestamp, _tmpSuggestionInfo);
            _result.add(_item);
         }

         suggestions = _result;
      } finally {
         // Closing the cursor and releasing the query happen even when mapping throws.
         _cursor.close();
         _statement.release();
      }

      return suggestions;
   }

   /**
    * Both static lists are empty, so no extra entity classes or type converters are reported for
    * this DAO.
    */
   public static List<Class<?>> getEntityClasses() {
      return Collections.emptyList();
   }

   // Runs the interface's default implementation inside the transaction
   private Object insertWithLimitInTransaction(List suggestions, int limit, Continuation continuation) {
      return RecentSuggestionDao.DefaultImpls.insertWithLimit(this, suggestions, limit, continuation);
   }

   @Override
   public Object insertWithLimit(final List<RecentSearchLocationEntity> suggestions, final int limit, final Continuation<? super Unit> $completion) {
      // withTransaction suspends until the block finishes; inside it getSuggestions,
      // deleteSuggestion and insertSuggestions open their own begin and end calls, which nest
      // inside this outer transaction.
      return RoomDatabaseKt.withTransaction(this.db, (transactionContinuation) -> {
         return this.insertWithLimitInTransaction(suggestions, limit, transactionContinuation);
      }, $completion);
   }

   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
