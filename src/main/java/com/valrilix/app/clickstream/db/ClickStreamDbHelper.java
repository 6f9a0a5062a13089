/*
 * Stores click-stream and performance events as JSON rows in two SQLite tables of the same shape,
 * and runs their send cycle. Callers insert events with insertEvent. They read batches of up to
 * five rows with getUnsentEvents (fail_count 0) or getFailedEvents (fail_count at least 1). They
 * then report the outcome to syncEvents, which deletes the sent rows and raises the fail count of
 * the rest. Rows whose fail count reaches 5 are deleted and reported to Crashlytics. Each query or
 * update method opens the database through openDatabase and closes it in a finally block.
 */
package com.valrilix.app.clickstream.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrilix.app.clickstream.model.PerformanceTrackingModel;
import com.valrilix.app.clickstream.model.TrackingEnvelope;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.db.DBUtils;
import com.valrilix.app.db.SingletonDBhelper;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ClickStreamDbHelper extends SingletonDBhelper {

  /**
   * Every tableName argument is expected to be one of these two names. Any name other than
   * PERFORMANCE_EVENT is read back as click-stream JSON.
   */
  private static final String CLICK_STREAM_TABLE = "CLICK_STREAM";
  private static final String PERFORMANCE_EVENT_TABLE = "PERFORMANCE_EVENT";
  private static final String TRACKING_KEY_ID = "_id";
  private static final String JSON = "json";
  private static final String SYNC_STATUS = "sync_status";
  private static final String TIMESTAMP = "timestamp";
  private static final String FAIL_COUNT = "fail_count";

  /**
   * Values of the sync_status column. Rows are inserted as UNSYNCED and become SYNCED only inside
   * syncEvents, just before that same call deletes them.
   */
  private interface EventSyncStatus {
	int UNSYNCED = 1;
	int SYNCED = 2;
  }

  /**
   * Thresholds on the fail_count column: 0 selects rows never sent, and SENT_ONCE or more selects
   * rows to retry.
   */
  private interface EventsFailCount {
	int UNSENT = 0;
	int SENT_ONCE = 1;
	// events reaching this fail count are dropped
	int FAILED = 5;
  }

  /**
   * Passed as the LIMIT of both batch queries, so one read returns at most five events from a
   * table.
   */
  private static final int  bulkInsertRowLimit = 5;
  /**
   * Both tables share one column layout, which lets every helper take the table name as a
   * parameter. The timestamp column holds the model's date text.
   */
  private static final String SQL_CREATE_CLICKSTREAM = "CREATE TABLE CLICK_STREAM ( "
	  + TRACKING_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
	  + "json TEXT NOT NULL," + "sync_status INTEGER ," + "timestamp TEXT ,"
	  + "fail_count INTEGER  " + ") ";
  private static final String SQL_CREATE_PERFORMANCE = "CREATE TABLE PERFORMANCE_EVENT ( "
	  + TRACKING_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
	  + "json TEXT NOT NULL," + "sync_status INTEGER ," + "timestamp TEXT ,"
	  + "fail_count INTEGER  " + ") ";
  private static final String DATABASE_NAME = "CLICK_STREAM_DB";
  /**
   * Raising this runs onUpgrade on existing installs, so the switch there needs a case for the
   * previous value.
   */
  private static final int DB_VERSION = 3;

  public ClickStreamDbHelper(Context context) {
	// Only the application context is kept, so the helper does not hold on to an activity or
	// service.
	super(context.getApplicationContext(), DATABASE_NAME, null, DB_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
	String sql = SQL_CREATE_CLICKSTREAM;
	db.execSQL(sql);
	db.execSQL(SQL_CREATE_PERFORMANCE);
	AppLog.logDebug("ClickStreamDb", "createTableClickStream: " + sql);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	// Case 1 has no break. An upgrade from version 1 therefore empties the click-stream table and
	// then also runs case 2, which creates the performance table. Any other old version changes
	// nothing.
	switch (oldVersion) {
	  case 1:
		clearClickStreamTable(db);
	  case 2:
		db.execSQL(SQL_CREATE_PERFORMANCE);
		break;
	}
  }

  private void clearClickStreamTable(SQLiteDatabase db) {
	if (db != null) {
	  db.delete(CLICK_STREAM_TABLE, null, null);
	}
  }

  /**
   * Loads every row of the given table whose fail_count is 0, with no limit, and returns the
   * cursor's row count. Returns 0 if anything throws.
   */
  public int countZeroFailEvents(String tableName) {
	Cursor cursor = null;
	try {
	  int NumberOfRows = 0;
	  SQLiteDatabase db = openDatabase();
	  String fail_count = "fail_count = ?";
	  String[] fail_count_vals = { "0" };
	  cursor = db.query(tableName, null, fail_count, fail_count_vals, null,
		null, null, null);
	  if (cursor != null) {
		NumberOfRows = cursor.getCount();
	  }
	  return NumberOfRows;
	} catch (Exception e) {
	  AppUtils.logNonFatal(e, "ClickStreamDb getNORWithFailCountZero error");
	} finally {
	  closeDatabase();
	  closeCursor(cursor);
	}
	return 0;
  }

  /**
   * Builds the row from performanceModel only when it is non-null and the table is
   * PERFORMANCE_EVENT; otherwise it uses csTrackingModel. Row building runs before the try, so
   * that model must be non-null. Returns the new row id, or -1 when the insert fails.
   */
  public long insertEvent(TrackingModel2 csTrackingModel,
	  PerformanceTrackingModel performanceModel, String tableName) {
	long lastRowId = -1;
	ContentValues values;
	if (performanceModel != null && Objects
		.equals(tableName, PERFORMANCE_EVENT_TABLE)) {
	  values = buildPerformanceValues(performanceModel);
	} else {
	  values = buildValues(csTrackingModel);
	}
	try {
	  SQLiteDatabase db = openDatabase();
	  lastRowId = db
		  .insertWithOnConflict(tableName, null, values,
			  SQLiteDatabase.CONFLICT_NONE);
	  return lastRowId;
	} catch (Exception e) {
	  AppUtils.logNonFatal(e, "ClickStreamDb insert ConfigData error");
	} finally {
	  closeDatabase();
	}
	return lastRowId;
  }

  /**
   * First marks the successful ids SYNCED and deletes every SYNCED row. Then it adds 1 to
   * fail_count for the failed ids and deletes every row at 5 or more. For example, a row failing
   * for the fifth time goes from 4 to 5 and is removed in this same call. An SQLException skips
   * the remaining steps and is only logged. Both lists must be non-null.
   */
  public void syncEvents(List<String> successfulList, List<String> failedList,
	  String tableName) {
	String[] successIds = successfulList.toArray(new String[successfulList.size()]);
	String[] failIds = failedList.toArray(new String[failedList.size()]);
	try {
	  SQLiteDatabase db = openDatabase();
	  markSynced(successIds, DBUtils.makePlaceholders(successIds.length), db, tableName);
	  deleteSyncedEvents(db, tableName);
	  incrementFailCount(failIds, DBUtils.makePlaceholders(failIds.length), db, tableName);
	  deleteFailedEvents(db, tableName);
	} catch (SQLException e) {
	  AppUtils.logNonFatal(e, "ClickStreamDb syncEvents error");
	} finally {
	  closeDatabase();
	}
  }

  /**
   * When custom tracking holds params as a String, this parses it with Gson into a Map and puts
   * the map back under params. A null model, a null map, a missing or null value, or a non-String
   * value leaves the model as it was. Malformed JSON throws to the caller.
   */
  private void parseParams(TrackingModel2 csTrackingModel) {
	if (csTrackingModel != null) {
	  HashMap<String, Object> customTracking = csTrackingModel.getCustomTracking();
	  if (customTracking != null) {
		if (customTracking.containsKey("params")) {
		  Object object = customTracking.get("params");
		  if (object != null) {
			if (object instanceof String) {
			  Type type = new TypeToken<Map<String, Object>>() {
			  }.getType();
			  Map paramsList = new Gson().fromJson(((String) object), type);
			  if (paramsList != null) {
				customTracking.put("params", paramsList);
			  }
			  csTrackingModel.setCustomTracking(customTracking);
			}
		  }
		}
	  }
	}
  }

  /**
   * Click-stream row: the whole model as Gson JSON, status UNSYNCED, and fail count 0 so that
   * getUnsentEvents picks it up. The model's date goes in the timestamp column.
   */
  private ContentValues buildValues(TrackingModel2 csTrackingModel) {
	ContentValues values = new ContentValues();
	values.put(FAIL_COUNT, 0);
	values.put(ClickStreamDbHelper.JSON, new Gson().toJson(csTrackingModel));
	values.put(ClickStreamDbHelper.SYNC_STATUS, EventSyncStatus.UNSYNCED);
	values.put(TIMESTAMP, csTrackingModel.getDateTime());
	return values;
  }

  /**
   * Same row shape as buildValues, filled from a performance event.
   */
  private ContentValues buildPerformanceValues(PerformanceTrackingModel performanceModel) {
	ContentValues values = new ContentValues();
	values.put(FAIL_COUNT, 0);
	values.put(ClickStreamDbHelper.JSON, new Gson().toJson(performanceModel));
	values.put(ClickStreamDbHelper.SYNC_STATUS, EventSyncStatus.UNSYNCED);
	values.put(TIMESTAMP, performanceModel.getDateTime());
	return values;
  }

  /**
   * Adds 1 to fail_count for every listed id in a single UPDATE. placeholders must hold one ? for
   * each element of arr.
   */
  private void incrementFailCount(String[] arr, String placeholders,
	  SQLiteDatabase db, String tableName) {
	if (placeholders != null) {
	  db.execSQL("UPDATE " + tableName + " SET " + FAIL_COUNT
		  + " = fail_count + 1 WHERE " + TRACKING_KEY_ID + " IN (" + placeholders
		  + ")", arr);
	}
  }

  /**
   * Sets sync_status to SYNCED for the listed ids. The update is skipped when placeholders is null
   * or empty.
   */
  private void markSynced(String[] arr, String placeholders,
	  SQLiteDatabase db, String tableName) {
	if (!AppUtils2.isNullOrEmpty(placeholders)) {
	  ContentValues cv = new ContentValues();
	  cv.put(ClickStreamDbHelper.SYNC_STATUS, EventSyncStatus.SYNCED);
	  db.update(tableName, cv, TRACKING_KEY_ID + " IN (" + placeholders + " )",
		  arr);
	  cv.clear();
	}
  }

  private void closeCursor(Cursor cursor) {
	if (cursor != null && !cursor.isClosed()) {
	  cursor.close();
	}
  }

  /**
   * Returns up to five rows with fail_count 0 as envelopes, or null when none match or the query
   * throws. An empty list comes back only when every matched row failed to parse in readEvents.
   */
  public ArrayList<TrackingEnvelope> getUnsentEvents(String tableName) {
	Cursor cursor = null;
	try {
	  SQLiteDatabase db = openDatabase();
	  String unsentEvents = FAIL_COUNT + " = ? ";
	  String[] unsentEventsCriteria = {String.valueOf(EventsFailCount.UNSENT)};
	  cursor = db.query(tableName, null, unsentEvents,
		unsentEventsCriteria, null, null, null, String.valueOf(bulkInsertRowLimit));
	  if (cursor != null && cursor.getCount() > 0) {
		// The JSON is parsed as PerformanceTrackingModel only for PERFORMANCE_EVENT; every other
		// table name gives TrackingModel2.
		return readEvents(cursor, tableName.equals(PERFORMANCE_EVENT_TABLE));
	  }
	} catch (Exception e) {
	  AppUtils.logNonFatal(e, "ClickStreamDb getJSONArrayFromCursor error");
	} finally {
	  closeCursor(cursor);
	  closeDatabase();
	}
	return null;
  }

  /**
   * Same flow as getUnsentEvents, but it selects rows with fail_count of SENT_ONCE or more, still
   * capped at five.
   */
  public ArrayList<TrackingEnvelope> getFailedEvents(String tableName) {
	Cursor cursor = null;
	try {
	  SQLiteDatabase db = openDatabase();
	  String fail_count = FAIL_COUNT + " >= ? ";
	  String[] fail_count_vals = {String.valueOf(EventsFailCount.SENT_ONCE)};
	  //  read records that have failed at least once
	  cursor = db.query(tableName, null, fail_count, fail_count_vals,
		null, null, null, String.valueOf(bulkInsertRowLimit));
	  if (cursor != null && cursor.getCount() > 0) {
		return readEvents(cursor, tableName.equals(PERFORMANCE_EVENT_TABLE));
	  }
	} catch (Exception e) {
	  AppUtils.logNonFatal(e, "ClickStreamDb getFailedEventsJSONArrayStringFromDB error");
	} finally {
	  closeDatabase();
	  closeCursor(cursor);
	}
	return null;
  }

  /**
   * A row whose JSON fails to parse is logged and skipped, so the list can be shorter than the
   * cursor. Such a row is deleted from the table.
   */
  private ArrayList<TrackingEnvelope> readEvents(Cursor cursor, boolean isPerformance) {
	if (cursor == null) {
	  return null;
	}
	ArrayList<TrackingEnvelope>
		allRows = new ArrayList<TrackingEnvelope>();
	// A fresh query cursor sits before its first row, so moveToNext visits each row exactly once.
	while (cursor.moveToNext()) {
	  TrackingEnvelope event;
	  try {
		event = new TrackingEnvelope();
		String json = cursor.getString(cursor
			.getColumnIndex(JSON));

		// The id is kept as text, the form syncEvents takes in its id lists.
		int id = cursor.getColumnIndex(TRACKING_KEY_ID);
		event.id = cursor.getString(id);

		if (isPerformance) {
		  event.performanceModel = new Gson().fromJson(json,
			  PerformanceTrackingModel.class);
		} else {
		  event.trackingModel = new Gson().fromJson(json, TrackingModel2.class);
		}

		// expand "params" stored as a JSON string into a map
		parseParams(event.trackingModel);
		allRows.add(event);
	  } catch (Exception e) {
		AppUtils
			.logNonFatal(e, "ClickStreamDb getJSONArrayFromCursor error");
		// Nothing else changes this row's fail_count. Without the delete, the next batch query
		// would return the same unparseable row again.
		try {
		  openDatabase().delete(isPerformance ? PERFORMANCE_EVENT_TABLE : CLICK_STREAM_TABLE,
			  TRACKING_KEY_ID + " = ?",
			  new String[] {cursor.getString(cursor.getColumnIndex(TRACKING_KEY_ID))});
		} finally {
		  closeDatabase();
		}
	  }
	}
	return allRows;
  }

  /**
   * Removes every SYNCED row in the table, not only the ids marked in this call.
   */
  private void deleteSyncedEvents(SQLiteDatabase db, String tableName) {
	String selectionClause = ClickStreamDbHelper.SYNC_STATUS + " = ?";
	String stSynced = String.valueOf(EventSyncStatus.SYNCED);
	String[] whereArgs = {stSynced};
	db.delete(tableName, selectionClause, whereArgs);
  }

  /**
   * Deletes rows with fail_count of 5 or more. If any were deleted, it records a non-fatal
   * Crashlytics report that includes the count and table name.
   */
  private void deleteFailedEvents(SQLiteDatabase db, String tableName) {
	String selectionClause = FAIL_COUNT + " >= ?";
	String failCount = String.valueOf(EventsFailCount.FAILED);
	String[] whereArgs = {failCount};
	int deletedEventVal = db.delete(tableName, selectionClause, whereArgs);
	if (deletedEventVal > 0) {
	  String message = "Deleted " + deletedEventVal + " failed events from " +
		  tableName + " with fail count > " + failCount;
	  FirebaseCrashlytics.getInstance().recordException(new Throwable(message));
	}
  }

  /**
   * Counts click-stream rows that have failed at least once. It takes no table parameter and
   * always queries CLICK_STREAM. Returns 0 if the query throws.
   */
  public int countFailedEvents() {
	Cursor cursor = null;
	try {
	  SQLiteDatabase db = openDatabase();
	  String fail_count = FAIL_COUNT + " >= ? ";
	  String[] fail_count_vals = {String.valueOf(EventsFailCount.SENT_ONCE)};
	  cursor = db.query(CLICK_STREAM_TABLE, null, fail_count,
		fail_count_vals, null, null, null, null);
	  return cursor.getCount();
	} catch (Exception e) {
	  AppUtils.logNonFatal(e,
		  "ClickStreamDb getNORWithFailCountOneOrGtOne");
	} finally {
	  closeCursor(cursor);
	  closeDatabase();
	}
	return 0;
  }
}
