/*
 * Keeps a SQLite queue of outgoing tracking requests, each row holding a host, a params string, a
 * request type, a sync status and a fail count. insertData adds rows with a fail count of 0. The
 * readers split rows in two ways: by whether the request type equals
 * AppConstants.SEARCH_TRACKING_KEY, and by fail count 0 versus at least 1. Search rows come back
 * as lists of maps capped at five, and other rows come back as JSON arrays. After an upload,
 * syncEvents marks and deletes delivered rows, raises the fail count of failed ones and purges
 * rows that reach BaseWorkJob.MAX_FAIL_COUNT. Every database method pairs openDatabase with
 * closeDatabase in a finally block.
 */
package com.valrilix.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.SearchEvent;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.BaseWorkJob;
import com.valrilix.app.utils.ScreenTracker;
import com.valrilix.app.utils.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAndJsb9TrackingdbHelper extends SingletonDbHelperForTracking implements BaseColumns {

	public static final String TABLE_NAME = "Search_tracking";

	public static final String REQUEST_HOST = "request_host";
	public static final String REQUEST_PARAMS = "request_params";
	/**
	 * Key name used only in the rows built for upload; it carries the request_params column value
	 * and is not itself a column of the table.
	 */
	public static final String PARAM_JSON = "paramjson";
	public static final String REQUEST_TYPE = "request_type";
	/**
	 * Takes the SearchEvent's value on insert; the update methods here set it to Y, Q or N, and
	 * only Y rows are removed by deleteDBForSentEvents.
	 */
	public static final String SYNC_STATUS = "sync_status";
	/**
	 * Starts at 0 on insert and rises by one per failed sync; rows reaching
	 * BaseWorkJob.MAX_FAIL_COUNT are deleted.
	 */
	public static final String FAIL_COUNT = "fail_count";
	/**
	 * Filled with ValriLix.getVisitorId() on insert and declared NOT NULL, so a null visitor id
	 * makes the insert fail and insertData return -1.
	 */
	public static final String SESS_ID = "sess_id";
	public static final String TIMESTAMP = "timestamp";

	private static final String DB_NAME  = "SEARCH_DB";
	/**
	 * Moving from version 1 to 2 runs the notification cleanup in onUpgrade and changes no
	 * columns.
	 */
	private static int DB_VERSION  = 2;
	public static final String TAG = "SearchAndJsb9TrackingdbHelper";


	public SearchAndJsb9TrackingdbHelper(Context context) {

		super(context, DB_NAME, null, DB_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// request_params is UNIQUE, so a second row with the same params string is rejected and
		// insertData returns -1. SQLite still allows several rows whose params are null. Every
		// other text column is NOT NULL.
		String CREATE_TBL = "CREATE TABLE " +
				TABLE_NAME + " ( "
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + SESS_ID + " TEXT NOT NULL, "
				+ REQUEST_HOST + " TEXT NOT NULL, " + REQUEST_PARAMS + " VARCHAR UNIQUE, "
				+ REQUEST_TYPE + " TEXT NOT NULL, " + FAIL_COUNT + " INTEGER, "
				+ SYNC_STATUS +" TEXT NOT NULL,"+TIMESTAMP +" TEXT NOT NULL )";

		db.execSQL(CREATE_TBL);

	}



	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		/**
		 * Stored notification tracking events are deleted once when
		 * upgrading from database version 1
		 */
		if (oldVersion == 1) {
			deleteAllNotificationEvents(db);
		}
	}

	/**
	 * Works on the database handed in by onUpgrade rather than openDatabase, because the helper is
	 * still in the middle of opening it; a failed delete is logged as non-fatal and does not abort
	 * the upgrade.
	 */
	private void deleteAllNotificationEvents(SQLiteDatabase db) {
		if (db != null) {
			try {
				String NOTIFICATION_TRACKING = "SEND_NEW_API_NOTIFICATION_TRACKING";
				String whereClause = REQUEST_TYPE + "= ?";
				String[] whereArgs = new String[]{NOTIFICATION_TRACKING};
				db.delete(TABLE_NAME, whereClause, whereArgs);
			} catch (Exception e){
				AppUtils.logNonFatal(e, "Delete query failed in Tracking DB");
			}
		}
	}

	// Inserting the data by making the contentValues object and inserting the
	// record
	@Override
	public long insertData(Object event) {

		// The cast and row building happen outside the try, so an argument that is not a
		// SearchEvent throws ClassCastException to the caller instead of returning -1.
		ContentValues data = populateContentValues((SearchEvent) event);

		try {

			// CONFLICT_NONE makes a duplicate request_params or a null NOT NULL value raise an
			// exception, which the catch turns into -1; on success the new row id is returned.
			return openDatabase().insertWithOnConflict(TABLE_NAME, null,
					data, SQLiteDatabase.CONFLICT_NONE);

		} catch (Exception e) {
		}
		finally {
			closeDatabase();
		}

		return -1;

	}

	private ContentValues populateContentValues(SearchEvent event) {

		ContentValues contentValues = new ContentValues();
		Logger2.logInfo(TAG, "ValriLix.getSessionId() = " + ValriLix.getVisitorId());
		contentValues.put(SESS_ID, ValriLix.getVisitorId());
		contentValues.put(REQUEST_HOST, event.getmRequestHost());
		contentValues.put(REQUEST_PARAMS, event.getmRequestParams());
		contentValues.put(REQUEST_TYPE, event.getmRequestType());
		contentValues.put(SYNC_STATUS, event.getmSyncStatus());
		contentValues.put(TIMESTAMP, event.getmTimestamp());
		// Every new row starts at 0, which is what the pending readers select on.
		contentValues.put(FAIL_COUNT, 0);
		return contentValues;
	}

	@Override
	public int getNORwithFailCountZero() {

		int count = 0;
		try {
			// The bound value is the text '0', but fail_count has INTEGER affinity, so SQLite
			// converts it and compares numerically.
			count = countAndClose(openDatabase().query(TABLE_NAME, null,
                    FAIL_COUNT + " =?", new String[] { "0" }, null, null, null,
                    null));

		} catch (Exception e) {
		} finally {
			closeDatabase();
		}

		return count;

	}


	/**
	 * Counts search-type rows with a fail count of 1 or more, so rows at 1, 2 and 3 give 3; any
	 * error yields 0.
	 */
	public int getCsSearchNORwithFailCountOne() {

		int count = 0;
		try {
			count = countAndClose(openDatabase().query(TABLE_NAME, null, FAIL_COUNT + " >= ? AND "
					+ REQUEST_TYPE + " = ?", new String[] { "1", AppConstants.SEARCH_TRACKING_KEY }, null, null, null,
					null));

		} catch (Exception e) {
		} finally {
			closeDatabase();
		}

		return count;

	}

	/**
	 * Same count as getCsSearchNORwithFailCountOne, but for every request type other than the
	 * search key.
	 */
	public int getNORwithFailCountOne() {

		int count = 0;
		try {
			count = countAndClose(openDatabase().query(TABLE_NAME, null, FAIL_COUNT + " >= ? AND "
					+ REQUEST_TYPE + " != ?", new String[] { "1", AppConstants.SEARCH_TRACKING_KEY }, null, null, null,
					null));

		} catch (Exception e) {
		} finally {
			closeDatabase();
		}

		return count;

	}

	/**
	 * Closes the cursor even when getCount throws, so the counting callers never keep it open.
	 */
	private static int countAndClose(Cursor cursor) {
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	//  method to get all the records whose count is zero
	public JSONArray getJSONarrayStringFromDB() {

		// Search rows are excluded and sync status is not checked, so rows already marked Q are
		// returned again.
		String whereClause = FAIL_COUNT + " = ? AND "
				+ REQUEST_TYPE + " != ?";
		String[] whereArgs =  {"0", AppConstants.SEARCH_TRACKING_KEY};

		try {
			// The distinct flag merges nothing, because _id differs on every row.
			return getJSONarrFromCursor(openDatabase().query(true, TABLE_NAME, null,
                    whereClause,
                    whereArgs,
					null, null, null, null));
		} catch (Exception e) {
			// A failure gives null rather than an empty array, so callers must tell the two apart.
			return null;
		} finally {
			closeDatabase();
		}

	}


	// method to get up to 5 search records whose count is zero
	public ArrayList<HashMap<String, String>> getListOfMapOfCsSearchFromDB() {

		String whereClause = FAIL_COUNT + " = ? AND " + REQUEST_TYPE + " = ?";
		String[] whereArgs =  {"0", AppConstants.SEARCH_TRACKING_KEY};

		try {
			// No order is given, so SQLite decides which five pending search rows come back; no
			// match gives an empty list and an error gives null.
			return getListOfMapFromCursor(openDatabase().query(true, TABLE_NAME, null, whereClause,
				    whereArgs, null, null, null, "5"));
		} catch (Exception e) {
			return null;
		} finally {
			closeDatabase();
		}
	}

	// method to get up to 5 search records that failed at least once
	public ArrayList<HashMap<String, String>> getFailedListOfMapOfCsSearchFromDB() {

		String whereClause = FAIL_COUNT + " >= ? AND " + REQUEST_TYPE + " = ?";
		String[] whereArgs =  {"1", AppConstants.SEARCH_TRACKING_KEY};

		try {
			// Any fail count of 1 or more qualifies; at most five rows come back in no set order,
			// and an error gives null.
			return getListOfMapFromCursor(openDatabase().query(true, TABLE_NAME, null, whereClause,
				    whereArgs, null, null, null, "5"));
		} catch (Exception e) {
			return null;
		} finally {
			closeDatabase();
		}
	}

	//  method to get all the records that failed at least once
	public JSONArray getFailedEventsJSONarrayStringFromDB() {


		String whereClause = FAIL_COUNT + " >= ? AND "
				+ REQUEST_TYPE + " != ? ";
		String[] whereArgs = {"1", AppConstants.SEARCH_TRACKING_KEY};

		try {
			// Returns every failed non-search row with no limit; an error gives null.
			return getJSONarrFromCursor(openDatabase().query(true,
					TABLE_NAME,
					null,
					whereClause,
					whereArgs, null, null, null,
					null));
		} catch (Exception e) {
			return null;
		} finally {
			closeDatabase();
		}

	}


	/**
	 * Turns each row into a JSON object keyed request_host, paramjson, request_type and _id, where
	 * paramjson carries the request_params column; the cursor is closed before returning.
	 */
	private JSONArray getJSONarrFromCursor(Cursor cursor) {

		boolean done = false;
		JSONArray array = new JSONArray();
		cursor.moveToFirst();
		// done is set before the row is handled, so the last row is still added before the loop
		// stops. With three rows, isLast reads false, false, true and three objects result. An
		// empty cursor skips the loop and gives an empty array.
		while (!done && cursor.getCount() > 0) {
			done = cursor.isLast();
			JSONObject row = new JSONObject();
			try {
				row.put(SearchAndJsb9TrackingdbHelper.REQUEST_HOST,
						cursor.getString(cursor
								.getColumnIndex(SearchAndJsb9TrackingdbHelper.REQUEST_HOST)));
				row.put(SearchAndJsb9TrackingdbHelper.PARAM_JSON,
						cursor.getString(cursor
								.getColumnIndex(SearchAndJsb9TrackingdbHelper.REQUEST_PARAMS)));
				row.put(SearchAndJsb9TrackingdbHelper.REQUEST_TYPE,
						cursor.getString(cursor
								.getColumnIndex(SearchAndJsb9TrackingdbHelper.REQUEST_TYPE)));
				row.put(SearchAndJsb9TrackingdbHelper._ID,
						cursor.getString(cursor
								.getColumnIndex(SearchAndJsb9TrackingdbHelper._ID)));

			} catch (JSONException e) {
			}
			// A row whose puts threw is still added, possibly missing some keys.
			array.put(row);
			cursor.moveToNext();
		}
		cursor.close();

		return array;

	}

	/**
	 * Same walk as getJSONarrFromCursor, but builds HashMaps and also copies sync_status, which
	 * the JSON form leaves out.
	 */
	private ArrayList<HashMap<String, String>> getListOfMapFromCursor(Cursor cursor) {

		boolean done = false;
		cursor.moveToFirst();
		ArrayList<HashMap<String, String>> rows= new ArrayList<HashMap<String, String>>();
		while (!done && cursor.getCount() > 0) {
			done = cursor.isLast();
			HashMap<String, String> hash = new HashMap<String, String>();
				hash.put(SearchAndJsb9TrackingdbHelper.REQUEST_HOST,
						cursor.getString(cursor
								.getColumnIndex(SearchAndJsb9TrackingdbHelper.REQUEST_HOST)));
				hash.put(SearchAndJsb9TrackingdbHelper.PARAM_JSON,
						cursor.getString(cursor
								.getColumnIndex(SearchAndJsb9TrackingdbHelper.REQUEST_PARAMS)));
				hash.put(SearchAndJsb9TrackingdbHelper.REQUEST_TYPE,
						cursor.getString(cursor
								.getColumnIndex(SearchAndJsb9TrackingdbHelper.REQUEST_TYPE)));
				hash.put(SearchAndJsb9TrackingdbHelper._ID,
						cursor.getString(cursor
								.getColumnIndex(SearchAndJsb9TrackingdbHelper._ID)));
			hash.put(SearchAndJsb9TrackingdbHelper.SYNC_STATUS,
					cursor.getString(cursor
							.getColumnIndex(SearchAndJsb9TrackingdbHelper.SYNC_STATUS)));
				rows.add(hash);
			cursor.moveToNext();
		}
		cursor.close();

		return rows;

	}


	// for sent events update database
	private void updateDBForSentEvents(String id) {

		try {
			SQLiteDatabase dataBase = openDatabase();
			ContentValues values = new ContentValues();
			values.put(SYNC_STATUS, "Y");
			// Matches one row by _id; an unknown id updates nothing and the logged count is 0.
			int rowsUpdated = dataBase.update(TABLE_NAME, values, _ID + "=?", new String[]{id});
			Logger2.logDebug(TAG, "no of rows affected updateDBForSentEvents = " +rowsUpdated);
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			closeDatabase();
		}

	}

	// mark event as queued in database
	public void updateDBForEventsInQueue(String id) {

		try {
			SQLiteDatabase dataBase = openDatabase();
			ContentValues values = new ContentValues();
			// Q rows keep their fail count of 0, so the pending readers still return them.
			values.put(SYNC_STATUS, "Q");
			int rowsUpdated = dataBase.update(TABLE_NAME, values, _ID + "=?", new String[]{id});
			Logger2.logDebug(TAG, "no of rows affected updateDBForSentEvents = " +rowsUpdated);
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			closeDatabase();
		}

	}

	// mark queued event as not sent in database
	public void updateFailedDBForEventsInQueue(String id) {

		try {
			SQLiteDatabase dataBase = openDatabase();
			ContentValues values = new ContentValues();
			// N changes only the status; the fail count stays, and N rows are not removed by
			// deleteDBForSentEvents.
			values.put(SYNC_STATUS, "N");
			int rowsUpdated = dataBase.update(TABLE_NAME, values, _ID + "=?", new String[]{id});
			Logger2.logDebug(TAG, "no of rows affected updateDBForSentEvents = " +rowsUpdated);
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			closeDatabase();
		}

	}

	// events that have been sent are deleted from the database
	public void deleteDBForSentEvents() {

		try {
			// Removes every Y row at once, not only those marked in the current sync. Only
			// SQLException is caught, so other errors reach the caller after the database is
			// closed.
			String  whereClause= SYNC_STATUS + " = 'Y'";
			int  value= openDatabase().delete(TABLE_NAME, whereClause,
							null);
			Logger2.logDebug(TAG, "deleted value is deleteDBForSentEvents"+value);

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
		}

	}

	// at end of failed attempt to maintain the fail count
	private void updateFailCountForFailedEvents(String[] ids) {

		try {
			SQLiteDatabase db = openDatabase();
			// One statement raises the count for all listed ids. For ids {"4","9"} it reads UPDATE
			// ... WHERE _id IN (?,?), and a row at 2 moves to 3. With an empty array,
			// makePlaceholders returns null, the clause becomes IN (null) and no row changes.
			String sql = "UPDATE " + TABLE_NAME + " SET " + FAIL_COUNT + " = "
					+ FAIL_COUNT + " + 1 " + "WHERE " + _ID + " IN ("
					+ makePlaceholders(ids.length) + ")";
			db.execSQL(sql, ids);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
		}
	}

	// make ? for executing query of pattern where IN (?,?,?,..)
	private String makePlaceholders(int len) {
	    if (len < 1) {
	        // It will lead to an invalid query anyway ..
	        return null;
	    } else {
	        // Capacity equals the result length: for 3 the result is "?,?,?", five characters, and
	        // len * 2 - 1 is 5.
	        StringBuilder sb = new StringBuilder(len * 2 - 1);
	        sb.append("?");
	        for (int i = 1; i < len; i++) {
	            sb.append(",?");
	        }
	        return sb.toString();
	    }
	}

	// deletes events that reached the fail count limit and reports failed notification tracking
	private void deleteDBForFailCoutLargerThanThree() {

		try {

			SQLiteDatabase db = openDatabase();
			// The limit is BaseWorkJob.MAX_FAIL_COUNT compared with >=, so a row is purged as soon
			// as its count reaches it.
			String selection = FAIL_COUNT + " >= " + BaseWorkJob.MAX_FAIL_COUNT ;

			// The rows are read before the delete, on the same open database, because once deleted
			// they can no longer be inspected for reporting.
			JSONArray rowsAtLimit = getJSONarrFromCursor(
					db.query(true,
						TABLE_NAME, null, selection, null, null, null, null, null));

			int deletevalue = db.delete(TABLE_NAME, selection,
					null);
			Logger2.logWarning(TAG, "return:" + deletevalue);

			// Reporting runs only when the delete removed at least one row.
			if (deletevalue != 0 && rowsAtLimit != null) {

				for (int i = 0; i < rowsAtLimit.length(); i++) {
					try {
						JSONObject currObject = rowsAtLimit.getJSONObject(i);
						if (currObject != null) {
							String NOTIFICATION_TRACKING = "SEND_NEW_API_NOTIFICATION_TRACKING";
							String requestType = currObject.getString(SearchAndJsb9TrackingdbHelper.REQUEST_TYPE);
							// Only notification-tracking rows whose host contains
							// notification-service are recorded as Crashlytics exceptions, one per
							// row; other purged rows are dropped without a report.
							if (NOTIFICATION_TRACKING.equalsIgnoreCase(requestType)) {
								String requestHost = currObject.getString(SearchAndJsb9TrackingdbHelper.REQUEST_HOST);
								if (!ScreenTracker.isNullOrEmpty(requestHost)) {
									if (requestHost.contains("notification-service")) {
										FirebaseCrashlytics.getInstance().recordException(new Throwable("Notification Failed Tracking -  " + requestHost));
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception ex) {

					}
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
		}

	}

	/**
	 * Runs after an upload with the ids that succeeded and the ids that failed; both lists must be
	 * non-null. Successes are marked Y and deleted first, then failures are counted, then rows at
	 * the limit are purged, so a row that hits the limit in this round is gone when the method
	 * returns. An id in both lists is deleted as a success before the fail count update, which
	 * then finds nothing. Each step opens and closes the database on its own, so the sync is not
	 * one transaction.
	 */
	public void syncEvents(List<String> suc_eventList, List<String> failed_eventList){

		String[] suc_event = suc_eventList.toArray(new String[0]);
		String[] failed_event = failed_eventList.toArray(new String[0]);
		for(int i=0; i<suc_event.length;i++){
			updateDBForSentEvents(suc_event[i]);
		}

		deleteDBForSentEvents();
		updateFailCountForFailedEvents(failed_event);
		deleteDBForFailCoutLargerThanThree();

	}



}
