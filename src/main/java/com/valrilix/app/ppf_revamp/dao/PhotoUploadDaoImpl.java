package com.valrilix.app.ppf_revamp.dao;

import androidx.room.EntityInsertionAdapter;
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
    this.__insertionAdapterOfPhotoUploadEntity = new EntityInsertionAdapter<PhotoUploadEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order here must match the bind indexes 1 and 2 below.
        return "INSERT OR REPLACE INTO `ppfPhotoUploadTable` (`id`,`image_model`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhotoUploadEntity value) {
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
    __db.beginTransaction();
    try {
      __insertionAdapterOfPhotoUploadEntity.insert(photoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
