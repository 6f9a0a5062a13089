/*
 * Stores and reads back photo upload records, each an id and an image model string, in a Room
 * table. The constructor builds one insertion adapter, and every insert call reuses it inside its
 * own transaction. The adapter's insert-or-replace statement means a row that conflicts with the
 * table's constraints is overwritten, not rejected. getById runs a one-parameter query and builds
 * an entity from the first row, or gives null when no row matches.
 */
package com.valrilix.app.ppf_revamp.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valrilix.app.ppf_revamp.model.PhotoUploadEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of PhotoUploadDao over the ppfPhotoUploadTable table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PhotoUploadDaoImpl implements PhotoUploadDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PhotoUploadEntity> __insertionAdapterOfPhotoUploadEntity;

  public PhotoUploadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The statement is compiled from createQuery and then filled per entity by bind.
    this.__insertionAdapterOfPhotoUploadEntity = new EntityInsertionAdapter<PhotoUploadEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order here must match the bind indexes 1 and 2 below.
        return "INSERT OR REPLACE INTO `ppfPhotoUploadTable` (`id`,`image_model`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhotoUploadEntity value) {
        // A missing field is bound as SQL NULL with bindNull, not passed to bindString, so the
        // column is stored empty.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getImageModel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageModel());
        }
      }
    };
  }

  @Override
  public void insert(final PhotoUploadEntity photoEntity) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPhotoUploadEntity.insert(photoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PhotoUploadEntity getById(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ppfPhotoUploadTable WHERE id = ?", 1);
    // SQL "id = NULL" never matches, so getById(null) always returns null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No row gives null, and when several rows match, only the first is read.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      // Indexes are looked up by name, so a missing column throws instead of reading the wrong
      // one.
      final int _idIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _imageModelIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "image_model");
      return new PhotoUploadEntity(_cursor.isNull(_idIndex) ? null : _cursor.getString(_idIndex),
          _cursor.isNull(_imageModelIndex) ? null : _cursor.getString(_imageModelIndex));
    } finally {
      // These run on every path, including the early null return, so the cursor is closed and the
      // query released.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Both columns are plain strings, so no type converters are needed.
    return Collections.emptyList();
  }
}
