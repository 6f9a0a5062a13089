/*
 * Keeps a local SQLite log of properties the user has contacted or noted, one row per property id,
 * with the property stored as Gson JSON plus a contact flag, an optional note and a local-time
 * timestamp. The save methods first look up the property id. They update the flag or note and bump
 * the timestamp on an existing row, or else insert through insertData, which also caches the
 * property photo with OfflineImageCache and evicts the oldest rows once the count passes
 * MAX_ROWS_ALLOWED. Contact details live in ContactTable in the same database, and the removal
 * methods delete matching contact rows and cached images along with the log row. Readers return
 * rows newest first as ProModelOffline objects, and each method that calls openDatabase also calls
 * closeDatabase in a finally block.
 */
package com.valrilix.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrilix.app.R;
import com.valrilix.app.model.AddEOIResponseModel;
import com.valrilix.app.model.ProModelOffline;
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.model.PropertiesModelOffline;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.OfflineImageCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ActivityLogPDEoiHelper extends ActivityLogEoiBaseHelper implements BaseColumns {
  //database table
  public static final String DB_NAME = "ACTIVITY_LOG_PD_EOI_DB";
  /**
   * Raising this number makes onUpgrade run: going from 3 to 4 converts the rows in place, and any
   * other pair of versions drops the data.
   */
  private static final int DB_VERSION = 4;
  private static final String TABLE_NAME = "ACTIVITY_LOG_PD_EOI_TABLE";
  private static final String JSON_OBJECT_STRING = "JSON_OBJECT_STRING";
  public static final String NOTE = "NOTE";
  /**
   * Read once for each helper instance, with 100 passed as the default. insertData evicts only
   * when the row count is strictly greater than this value.
   */
  private final int MAX_ROWS_ALLOWED = AppUtils.getIntFromKey("AB_CONFIG_RECENT_PROP_CONTACT_MAX_COUNT", 100);
  private static final String PROPERTY_ID = "PROPERTY_ID";
  private static final String HAS_CONTACT = "HAS_CONTACT";
  private static final String TIMESTAMP = "timestamp";
  /**
   * Used by OfflineImageCache for photo caching and deletion, and for the one-time toast in
   * insertPropertyWithContact.
   */
  private Context mContext;

  public ActivityLogPDEoiHelper(Context context) {
    super(context, DB_NAME, null, DB_VERSION);
    this.mContext = context;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // The UNIQUE property id lets insertWithOnConflict replace a property's row instead of adding
    // a second one. The timestamp defaults to local time as 'YYYY-MM-DD HH:MM:SS' text, the same
    // shape the Java formatters write, so comparing or sorting the text gives chronological order.
    db.execSQL("CREATE TABLE " + TABLE_NAME + " ( "
        + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
        + JSON_OBJECT_STRING + " TEXT NOT NULL, "
        + HAS_CONTACT + " INTEGER DEFAULT 0, "
        + NOTE + " TEXT, "
        + PROPERTY_ID + " TEXT NOT NULL UNIQUE, "
        + TIMESTAMP + " DATE DEFAULT (datetime('now','localtime')) "
        + ") ");
    // The contact table is created in the same database file, so later contact inserts and deletes
    // can share the db handle used for this table.
    ContactTable.createContactTable(db);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Only the exact 3 to 4 step keeps data. For example, 2 to 4 falls into the else branch and
    // rebuilds both tables empty.
    if (oldVersion == 3 && newVersion == 4) {
      boolean isTableExists = DBUtils.isTableExists(db, TABLE_NAME);
      AppLog.logWarning("DEVON", "isOldTableExists:" + isTableExists);
      if (isTableExists) {
        //if updating from version 3 to 4 then try to move data from PropertiesModel to PropertiesModelOffline obj
        moveDataFromOldTable(db);
      }
    } else {
      db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
      ContactTable.dropTable(db);
      onCreate(db);
    }
  }

  //rewrites every stored PropertiesModel json as PropertiesModelOffline json, then sets the db version
  private void moveDataFromOldTable(SQLiteDatabase db) {
    Cursor cursor = null;
    try {
      String[] projection = { JSON_OBJECT_STRING, PROPERTY_ID };
      cursor = db.query(TABLE_NAME, projection, null, null, null, null, TIMESTAMP + " DESC");
      if (cursor != null) {
        Gson gson = new Gson();
        // Each row is read as the old PropertiesModel shape, wrapped in PropertiesModelOffline and
        // written back under its own property id. If a row throws, the catch ends the loop, so
        // earlier rows stay converted and setVersion is not reached.
        cursor.moveToFirst();
        int i = 1;
        while (!cursor.isAfterLast()) {
          PropertiesModel p = gson.fromJson(cursor.getString(cursor.getColumnIndex(JSON_OBJECT_STRING)), PropertiesModel.class);
          ContentValues cv = new ContentValues();
          cv.put(JSON_OBJECT_STRING, gson.toJson(new PropertiesModelOffline(p)));
          db.update(TABLE_NAME, cv, PROPERTY_ID + " = ?", new String[] { String.valueOf(cursor.getString(cursor.getColumnIndex(PROPERTY_ID))) });
          cursor.moveToNext();
          AppLog.logWarning("DEVON", "row updated:" + i);
          i++;
        }
        db.setVersion(DB_VERSION);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeCursor(cursor);
    }
  }


  //gives most recently contacted property
  public ProModelOffline fetchMostRecentContactedProperty() {
    Cursor cursor = null;
    try {
      String[] projection = { JSON_OBJECT_STRING, TIMESTAMP, HAS_CONTACT, NOTE };
      // Rows come back newest first, and the first one is returned whether or not HAS_CONTACT is
      // set. The timestamp is bumped by both contact saves and note saves.
      cursor = openDatabase().query(TABLE_NAME, projection, null, null, null, null, TIMESTAMP + " DESC");
      List<ProModelOffline> pmoList = getPropertyListFromCursor(cursor);
      if (pmoList != null && pmoList.size() > 0) {
        return pmoList.get(0);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeCursor(cursor);
      closeDatabase();
    }
    return null;
  }


  /**
   * Returns an empty list when the table is empty and null when the query or parsing throws.
   */
  public List<ProModelOffline> fetchRecentProperties() {
    Cursor cursor = null;
    List<ProModelOffline> pmoList = null;
    try {
      String[] projection = { JSON_OBJECT_STRING, TIMESTAMP, HAS_CONTACT, NOTE };
      cursor = openDatabase().query(TABLE_NAME, projection, null, null, null, null, TIMESTAMP + " DESC");
      pmoList = getPropertyListFromCursor(cursor);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeCursor(cursor);
      closeDatabase();
    }
    return pmoList;
  }

  /**
   * The cursor must include the JSON, TIMESTAMP, HAS_CONTACT and NOTE columns, because each row
   * reads all four. A null cursor yields an empty list. The cursor is not closed here; the caller
   * owns it.
   */
  public List<ProModelOffline> getPropertyListFromCursor(Cursor cursor) {
    List<ProModelOffline> pmoList = new ArrayList<>();
    if (cursor != null) {
      Gson gson = new Gson();
      for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
        PropertiesModelOffline pmOffline = gson.fromJson(cursor.getString(cursor.getColumnIndex(JSON_OBJECT_STRING)), PropertiesModelOffline.class);
        pmOffline.setTimestamp(cursor.getString(cursor.getColumnIndex(TIMESTAMP)));
        // Only the stored value 1 counts as contacted, and 0 or NULL gives false.
        boolean hasContact = (cursor.getInt(cursor.getColumnIndex(HAS_CONTACT)) == 1);
        String note = cursor.getString(cursor.getColumnIndex(NOTE));
        ProModelOffline pmo = new ProModelOffline(pmOffline, hasContact, note);
        pmoList.add(pmo);
      }
    }
    return pmoList;
  }

  private long insertData(SQLiteDatabase db, ContentValues cv, PropertiesModelOffline propertyModelOffline) {
    // CONFLICT_REPLACE removes any row with the same property id and inserts a fresh one. Columns
    // missing from cv, such as NOTE or TIMESTAMP, take their defaults instead of old values.
    long l = db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    AppLog.logWarning("DEVON", "propertymodelOffline:"+propertyModelOffline);
    new OfflineImageCache(mContext).loadImage(propertyModelOffline.getPropPhoto(), propertyModelOffline.getPropId());
    // Counting after the insert means the new row is included. For example, with the default 100,
    // the 101st row triggers deleteLeastRecentData. A failed count returns -1 and skips eviction.
    if (getNoOfRows(db) > MAX_ROWS_ALLOWED) {
      deleteLeastRecentData(db);
    }
    return l;
  }

  private long insertDataWithNote(PropertiesModelOffline propertyModelOffline, String note) {
    long l = 0;
    // A null or empty note inserts nothing and returns 0.
    if (propertyModelOffline != null && note != null && !note.isEmpty()) {
      Gson gson = new Gson();
      String json = gson.toJson(propertyModelOffline);

      ContentValues cv = new ContentValues();
      cv.put(JSON_OBJECT_STRING, json);
      cv.put(PROPERTY_ID, propertyModelOffline.getPropId());
      // New rows made from a note start as not contacted, so deleteNote will later remove the
      // whole row instead of only clearing the note.
      cv.put(HAS_CONTACT, 0);
      cv.put(NOTE, note);
      try {
        SQLiteDatabase db = openDatabase();
        l = insertData(db, cv, propertyModelOffline);
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        closeDatabase();
      }
    }
    return l;
  }


  public long getAllCount() {
    try {
      return DatabaseUtils.queryNumEntries(openDatabase(), TABLE_NAME);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeDatabase();
    }
    // -1 signals a failed count, as distinct from an empty table.
    return -1;
  }

  private void insertPropertyWithContact(PropertiesModelOffline propertyModelOffline, AddEOIResponseModel.AdvertiserDetails cd) {
    if (propertyModelOffline != null && cd != null) {
      Gson gson = new Gson();
      String json = gson.toJson(propertyModelOffline);

      ContentValues cv = new ContentValues();
      cv.put(JSON_OBJECT_STRING, json);
      cv.put(PROPERTY_ID, propertyModelOffline.getPropId());
      // The note column is left unset, so it starts NULL in this new row.
      cv.put(HAS_CONTACT, 1);
      try {
        SQLiteDatabase db = openDatabase();
        insertData(db, cv, propertyModelOffline);
        // Contact details are written after the log row and on the same db handle.
        ContactTable.insertContactDetails(db, propertyModelOffline.getPropId(), cd);
        // The toast is shown while this key does not read as enabled. The same key is then saved
        // as true, so later saves skip the toast.
        if (mContext != null && !AppUtils.isFeatureEnabled(mContext, "SPF_EOI_PROPERTY_SAVED_TOAST")) {
          AppUtils.showToastRes(mContext.getApplicationContext(), R.string.property_saved_msg, Toast.LENGTH_LONG);
          AppUtils.saveBoolFlag(mContext, "SPF_EOI_PROPERTY_SAVED_TOAST", true);
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        closeDatabase();
      }
    }
  }


  public void savePropertyWithContact(PropertiesModelOffline propertyModelOffline, AddEOIResponseModel.AdvertiserDetails cd) {
    // Nothing is saved unless the advertiser details yield a non-null result from
    // DBUtils.getAllNumbers.
    if (propertyModelOffline != null && cd != null && DBUtils.getAllNumbers(cd) != null) {
      Cursor cursor = null;
      try {
        ContentValues cv = new ContentValues();
        // ContentValues binds a boolean true as 1, which getPropertyListFromCursor reads as
        // contacted.
        cv.put(HAS_CONTACT, true);
        // HH is the 24-hour clock. For example, 14:05 is written as 14:05:00, which sorts after a
        // morning time of the same day.
        String t = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(System.currentTimeMillis()));
        cv.put(TIMESTAMP, t);
        SQLiteDatabase db = openDatabase();

        String[] projection = { PROPERTY_ID };
        String selection = PROPERTY_ID + " = ?";
        String[] selectionArgs = { String.valueOf(propertyModelOffline.getPropId()) };
        cursor = db.query(TABLE_NAME, projection, selection, selectionArgs, null, null, null);

        // An existing row keeps its JSON and note; only the flag and timestamp change, and the
        // contact details are added. Without an existing row, the full insert path runs instead.
        if (cursor.getCount() > 0) {
          db.update(TABLE_NAME, cv, selection, selectionArgs);
          ContactTable.insertContactDetails(db, propertyModelOffline.getPropId(), cd);
        } else {
          insertPropertyWithContact(propertyModelOffline, cd);
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        closeCursor(cursor);
        closeDatabase();
      }
    }
  }


  /**
   * Returns the number of rows updated, or the row id from insertDataWithNote for a new property.
   * It returns 0 when the note is null or empty, the model is null, or the save throws.
   */
  public long saveProWithNote(String note, PropertiesModelOffline propertyModelOffline) {
    if (note != null && !note.isEmpty() && propertyModelOffline != null) {
      Cursor cursor = null;
      long l = 0;
      try {
        ContentValues cv = new ContentValues();
        cv.put(NOTE, note);
        // Bumping the timestamp moves the noted property to the front of the newest-first readers
        // and protects it from eviction.
        String t = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(System.currentTimeMillis()));
        cv.put(TIMESTAMP, t);
        SQLiteDatabase db = openDatabase();
        String[] projection = { PROPERTY_ID };
        String selection = PROPERTY_ID + " = ?";
        String[] selectionArgs = { String.valueOf(propertyModelOffline.getPropId()) };
        cursor = db.query(TABLE_NAME, projection, selection, selectionArgs, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
          l = db.update(TABLE_NAME, cv, selection, selectionArgs);
        } else {
          l = insertDataWithNote(propertyModelOffline, note);
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        closeCursor(cursor);
        closeDatabase();
      }
      return l;
    }
    return 0;
  }

  /**
   * Returns null when the property has no row or the query fails, and it can also return null for
   * a row whose note is NULL.
   */
  public String getNote(String prpId) {
    Cursor cursor = null;
    try {
      String[] projection = { NOTE };
      String selection = PROPERTY_ID + " = ?";
      String[] selectionArgs = { String.valueOf(prpId) };
      cursor = openDatabase().query(TABLE_NAME, projection, selection, selectionArgs, null, null, TIMESTAMP + " DESC");
      if (cursor != null && cursor.getCount() > 0) {
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndex(NOTE));
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeCursor(cursor);
      closeDatabase();
    }
    return null;
  }

  /**
   * Removes the log row, its contact details and its cached image. The count returned covers only
   * log rows, 0 or 1 given the unique id.
   */
  public int removeData(String idString) {
    int NOR = 0;
    try {
      SQLiteDatabase db = openDatabase();
      NOR = db.delete(TABLE_NAME, PROPERTY_ID + " = ?", new String[] { idString });
      ContactTable.deleteContactDetails(db, idString);
      new OfflineImageCache(mContext).deleteImage(idString);
      AppLog.logInfo("ACTIVITY", "NOR = " + NOR + " ; idString = " + idString);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeDatabase();
    }
    return NOR;
  }

  public void removeData(String[] propIds) {
    try {
      SQLiteDatabase db = openDatabase();
      // The placeholders are bound to the ids themselves. For example, three ids give "PROPERTY_ID
      // in (?,?,?)".
      int NOR = db.delete(TABLE_NAME, PROPERTY_ID + " in " + "(" + makePlaceholders(propIds.length) + ")", propIds);
      ContactTable.deleteContactDetails(db, Arrays.asList(propIds));
      new OfflineImageCache(mContext).deleteImages(propIds);
      AppLog.logInfo("ACTIVITY", "NOR = " + NOR + " ; idString = " + propIds.toString());
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeDatabase();
    }
  }

  /**
   * Builds len question marks separated by commas. For len 3 the capacity is 3*2-1 = 5, which fits
   * "?,?,?" exactly. A length below 1 gives an empty string.
   */
  private String makePlaceholders(int len) {
    if (len < 1) {
      return "";
    } else {
      StringBuilder sb = new StringBuilder(len * 2 - 1);
      sb.append("?");
      for (int i = 1; i < len; i++) {
        sb.append(",?");
      }
      return sb.toString();
    }
  }

  /**
   * Clearing a note keeps a contacted property in the log with NOTE set to NULL. A property saved
   * only for its note is removed entirely through removeData, which also deletes its contacts and
   * image. Returns 0 when no row matches.
   */
  public int deleteNote(String prpId) {
    Cursor cursor = null;
    int NOR = 0;
    try {
      SQLiteDatabase db = openDatabase();
      String[] projection = { HAS_CONTACT };
      String selection = PROPERTY_ID + " = ?";
      String[] selectionArgs = { String.valueOf(prpId) };
      cursor = db.query(TABLE_NAME, projection, selection, selectionArgs, null, null, null);
      if (cursor != null && cursor.getCount() > 0 && !cursor.isAfterLast()) {
        cursor.moveToFirst();
        boolean hasContact = (cursor.getInt(cursor.getColumnIndex(HAS_CONTACT)) == 1 ? true : false);
        if (hasContact) {
          ContentValues cv = new ContentValues();
          cv.putNull(NOTE);
          NOR = db.update(TABLE_NAME, cv, selection, selectionArgs);
        } else {
          NOR = removeData(prpId);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeCursor(cursor);
      closeDatabase();
    }
    return NOR;
  }

  private List<String> getPropertyIdListWithMinTimeStamp(SQLiteDatabase db) {
    Cursor cursor = null;
    List<String> propertyIdList = null;
    try {
      // All rows that share the smallest timestamp are returned, so ties bring back several ids.
      cursor = db.query(TABLE_NAME, new String[] { PROPERTY_ID }, TIMESTAMP + " = (SELECT Min(" + TIMESTAMP + ") FROM " + TABLE_NAME + ")", null, null, null, null);
      propertyIdList = new ArrayList<>();
      if (cursor == null) return propertyIdList;
      for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
        propertyIdList.add(cursor.getString(cursor.getColumnIndex(PROPERTY_ID)));
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      closeCursor(cursor);
    }
    return propertyIdList;
  }

  private int getNoOfRows(SQLiteDatabase db) {
    Cursor cursor = null;
    int count = -1;
    try {
      // Counts by loading every row into the cursor, and the count is -1 if the query fails.
      cursor = db.rawQuery("SELECT  * FROM " + TABLE_NAME, null);
      if (cursor == null) {
        return count;
      }
      cursor.moveToFirst();
      count = cursor.getCount();
      cursor.close();
      AppLog.logInfo("ACTIVITY", "count = " + count);
    } catch (Exception e) {
      e.printStackTrace();
      return -1;
    } finally {
      closeCursor(cursor);
    }
    return count;
  }

  /**
   * Contact rows are deleted first, using ids read before the delete; after the log rows go, those
   * ids could no longer be found. The delete uses the same minimum-timestamp condition, so rows
   * with tied timestamps are all removed, and a single eviction can take the count below
   * MAX_ROWS_ALLOWED by more than one.
   */
  private void deleteLeastRecentData(SQLiteDatabase db) {
    List<String> propertyIdList = getPropertyIdListWithMinTimeStamp(db);
    if (propertyIdList != null && propertyIdList.size() > 0) {
      ContactTable.deleteContactDetails(db, propertyIdList);
      int rowsAffected = db.delete(TABLE_NAME, TIMESTAMP + " = (SELECT Min(" + TIMESTAMP + ") FROM " + TABLE_NAME + ")", null);
      AppLog.logInfo("ACTIVITY", "rowsAffected = " + rowsAffected);
      new OfflineImageCache(mContext).deleteImages(propertyIdList.toArray(new String[] {}));
    }
  }

  private void closeCursor(Cursor cursor) {
    if (cursor != null) {
      cursor.close();
    }
  }

  public List<PropertiesModelOffline> getModelObjectListFromDb() {
    return null;
  }

  public void updateModelObjectRowInDb(PropertiesModelOffline modelObject) {

  }

  public void removeModelObjectRowFromDb(PropertiesModelOffline modelObject) {

  }

  public void insertModelObjectInDb(PropertiesModelOffline modelObject) {

  }

  public List<PropertiesModelOffline> getModelObjectListFromCursor(Cursor cursor) {
    return null;
  }

  public List<ProModelOffline> fetchLatestEoiPropsWithBuildingId(long milliLaterData, int limit) {
    Cursor cursor = null;
    List<ProModelOffline> pmoList = null;
    try {
      long millis = System.currentTimeMillis();
      // The cutoff is now minus milliLaterData. For example, passing 30 days (2,592,000,000 ms)
      // keeps rows stamped within the last 30 days, compared as formatted text.
      millis = millis - milliLaterData;

      SimpleDateFormat tmp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
      String thirtyDaysAgo = tmp.format(millis);

      // Matches JSON that has a building_id key and skips rows whose building_id is the string
      // "0".
      String selection = "timestamp >= ? and JSON_OBJECT_STRING like '%building_id\":%' and JSON_OBJECT_STRING not like '%building_id\":\"0\"%'";
      String selectionArgs[] = { thirtyDaysAgo};

      String limitStr = String.valueOf(limit);

      // A null projection returns every column, which covers the four that
      // getPropertyListFromCursor reads. The limit caps the newest-first result.
      cursor = openDatabase().query(TABLE_NAME, null, selection, selectionArgs, null, null, TIMESTAMP + " DESC", limitStr);

      pmoList = getPropertyListFromCursor(cursor);
    } catch (Exception e) {
      AppLog.logError("ActivityLogPDEoiHelper", e.getMessage());
    } finally {
      closeDatabase();
      closeCursor(cursor);
    }
    return pmoList;
  }

  /**
   * Counts every row in the table, not just those with HAS_CONTACT set, and gives -1 on failure.
   */
  public int getContactedPdCount() {
    try {
      SQLiteDatabase db = openDatabase();
      return getNoOfRows(db);
    } catch (Exception e) {
      AppLog.logError("ActivityLogPdView", e.getMessage());
      return -1;
    } finally {
      closeDatabase();
    }
  }
}
