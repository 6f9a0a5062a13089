/*
 * Keeps tracked user-action events in a local SQLite table so they can be sent in batches and
 * pruned after each sync attempt. insertData stores an event with the current session id and a
 * fail count of zero. getJSONarrayStringFromDB and getFailedEventsJSONarrayStringFromDB turn fresh
 * or previously failed rows into a JSON array string through getJSONarrFromCursor. syncEvents then
 * takes the ids that succeeded or failed and updates the table. Each method that reads or writes
 * rows opens the database through the base class and closes it in a finally block.
 */
package com.valrilix.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.VAMevent;
import com.valrilix.app.utils.ActionTracker;
import com.valrilix.app.utils.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores tracked user-action events until they are synced. A row waits with fail_count 0, gains
 * one per failed sync and is removed once synced or once its count reaches ActionTracker.MAX_FAIL_COUNT.
 */
public class VAMdbHelper extends SingletonDbHelperForTracking implements
		BaseColumns {

	private static final String DB_NAME = "VAM_DB";
	private static int DB_VERSION = 1;
	public static final String TABLE_NAME = "VAM_tracking";
	public static final String CUR_ACN_ID = "curAcnId";
	public static final String CUR_ACN = "curAcn";
	public static final String ACTION_SOURCE = "actionSource";
	public static final String SYNC_STATUS = "sync_status";
	public static final String TIMESTAMP = "timestamp";
	public static final String SESS_ID = "sess_id";
	public static final String FAIL_COUNT = "fail_count";

	public VAMdbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is the autoincrement key that syncEvents matches ids against; cur_acn_id and
		// fail_count are the only nullable columns, though rows added through insertData always
		// get a fail_count of 0.
		db.execSQL("CREATE TABLE " + TABLE_NAME
				+ " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " + SESS_ID
				+ " TEXT NOT NULL, " + CUR_ACN_ID + " TEXT , " + CUR_ACN
				+ " VARCHAR NOT NULL, " + ACTION_SOURCE + " TEXT NOT NULL, "
				+ FAIL_COUNT + " INTEGER, " + SYNC_STATUS + " TEXT NOT NULL,"
				+ TIMESTAMP + " TEXT NOT NULL )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public int getNoOfRows() {
		int row = 0;
		try {
			SQLiteDatabase adb = openDatabase();
			// A distinct query over all columns still returns one row per record, because the
			// unique _id column is part of every row, so the count equals the table size; any
			// error yields 0.
			Cursor cursor = adb.query(true, TABLE_NAME, null, null, null, null,
					null, null, null);
			row = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			row = 0;
		} finally {
			closeDatabase();
		}
		return row;
	}

	public String getJSONarrayStringFromDB() {
		JSONArray arr;
		String result = null;
		try {
			SQLiteDatabase adb = openDatabase();
			// Only rows that have never failed are exported here; the cursor is closed by
			// getJSONarrFromCursor, and any error returns null instead of a string.
			Cursor cursor = adb.query(true, TABLE_NAME, null, FAIL_COUNT
					+ " = ?", new String[] { "0" }, null, null, null, null);
			arr = getJSONarrFromCursor(cursor);
			result = arr.toString();
		} catch (Exception e) {
			result = null;
		} finally {
			closeDatabase();
		}
		return result;
	}

	/**
	 * Consumes and closes the cursor, emitting one object per row with _id prefixed by "i_" and
	 * the session id under the key v_id; timestamp, sync status and fail count are not copied.
	 */
	private JSONArray getJSONarrFromCursor(Cursor cursor) {
		cursor.moveToFirst();
		JSONArray arr = new JSONArray();
		boolean next = false;
		do {
			// With two rows, the first pass sees isLast false and writes row one, the second sees
			// true and writes row two, and the third pass breaks; an empty cursor breaks at once
			// and yields "[]".
			if (next || cursor.getCount() <= 0)
				break;
			next = cursor.isLast();
			JSONObject jobj = new JSONObject();
			// A JSONException skips the remaining puts for that row, but the partly filled object
			// is still appended.
			try {
				jobj.put("_id",
						"i_"
								+ cursor.getString(cursor
										.getColumnIndex("_id")));
				jobj.put(CUR_ACN,
						cursor.getString(cursor.getColumnIndex(CUR_ACN)));
				jobj.put(CUR_ACN_ID,
						cursor.getString(cursor.getColumnIndex(CUR_ACN_ID)));
				jobj.put(ACTION_SOURCE,
						cursor.getString(cursor.getColumnIndex(ACTION_SOURCE)));
				jobj.put("v_id",
						cursor.getString(cursor.getColumnIndex(SESS_ID)));
			} catch (JSONException e) {
			}
			arr.put(jobj);
			cursor.moveToNext();
		} while (true);

		cursor.close();
		return arr;
	}

	/**
	 * Removes every row sharing that action id, not just one; errors are ignored.
	 */
	public void deleteSyncedRow(String curAcnId) {
		try {
			SQLiteDatabase adb = openDatabase();
			adb.delete(TABLE_NAME, CUR_ACN_ID + " = ?",
					new String[] { curAcnId });
		} catch (Exception e) {

		} finally {
			closeDatabase();
		}
	}

	@Override
	public long insertData(Object event) {
		// The cast runs before the try, so an argument that is not a VAMevent throws
		// ClassCastException instead of returning -1.
		ContentValues values = populateContentValues((VAMevent) event);
		long id = -1;
		try {
			SQLiteDatabase adb = openDatabase();
			// CONFLICT_NONE adds no conflict clause; the new row id comes back, or -1 when the
			// insert fails or throws.
			id = adb.insertWithOnConflict(TABLE_NAME, null, values,
					SQLiteDatabase.CONFLICT_NONE);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
		}
		return id;
	}

	private ContentValues populateContentValues(VAMevent event) {
		ContentValues vals = new ContentValues();
		Logger.e("jdoe_vam",
				"ValriLix.getSessionId() = " + ValriLix.getSessionId());
		// The session id is taken from the app-wide ValriLix state at insert time, not from the
		// event.
		vals.put(SESS_ID, ValriLix.getSessionId());
		vals.put(ACTION_SOURCE, event.getActionSource());
		vals.put(CUR_ACN_ID, event.getCurAcnId());
		vals.put(CUR_ACN, event.getCurAcn());
		vals.put(SYNC_STATUS, event.getSyncStatus());
		vals.put(TIMESTAMP, event.getTimestamp());
		// New rows start at zero, which is what getJSONarrayStringFromDB and
		// getNORwithFailCountZero select on.
		vals.put(FAIL_COUNT, 0);
		return vals;
	}

	/**
	 * Order matters: marking succeeded rows "Y" then deleting them comes before the failure bump.
	 * A failed id then bumps an existing row's count, and the bump is followed by dropping rows at
	 * the limit. For example, with ActionTracker.MAX_FAIL_COUNT of 3, a row failing a third time goes from 2 to
	 * 3 and is deleted here.
	 */
	public void syncEvents(List<String> succList, List<String> failList) {
		// Each id string is later bound as a query parameter and compared with the _id column.
		String id_list[] = succList.toArray(new String[succList.size()]);
		String fail_id_list[] = failList.toArray(new String[failList.size()]);
		ContentValues cv = new ContentValues();
		// Only SQLException is caught, so other runtime exceptions reach the caller, though the
		// finally still closes the database.
		try {
			SQLiteDatabase adb = openDatabase();
			String s_holder = makePlaceholders(id_list.length);
			if (s_holder != null) {
				cv.put(SYNC_STATUS, "Y");
				adb.update(TABLE_NAME, cv, "_id IN (" + s_holder + " )",
						id_list);
				cv.clear();
			}
			// This delete runs even when succList is empty, so any row already holding "Y" is
			// removed too.
			adb.delete(TABLE_NAME, SYNC_STATUS + " = 'Y'", null);

			String f_holder = makePlaceholders(fail_id_list.length);
			// All failed ids are incremented in one statement; an empty failList skips it.
			if (f_holder != null)
				adb.execSQL("UPDATE " + TABLE_NAME + " SET " + FAIL_COUNT
						+ " = " + FAIL_COUNT + "+1 WHERE _id"
						+ " IN (" + f_holder + ")", fail_id_list);

			// The limit from ActionTracker is concatenated into the SQL as a number rather than
			// bound.
			adb.delete(TABLE_NAME,
					FAIL_COUNT + " >= " + ActionTracker.MAX_FAIL_COUNT, null);

		} catch (SQLException e) {

		} finally {
			closeDatabase();
		}

	}

	@Override
	public int getNORwithFailCountZero() {
		try {
			SQLiteDatabase adb = openDatabase();
			Cursor cursor = adb.query(TABLE_NAME, null, FAIL_COUNT + " = ?",
					new String[] { "0" }, null, null, null, null);
			int n0 = cursor.getCount();
			cursor.close();
			return n0;
		} catch (Exception e) {
			return 0;
		} finally {
			closeDatabase();
		}
	}

	/**
	 * Builds the IN-list placeholders: len 3 gives "?,?,?", whose 5 characters match the capacity
	 * len * 2 - 1.
	 */
	private String makePlaceholders(int len) {
		if (len < 1) {
			// no ids: callers skip the query
			return null;
		} else {
			StringBuilder sb = new StringBuilder(len * 2 - 1);
			sb.append("?");
			for (int i = 1; i < len; i++) {
				sb.append(",?");
			}
			return sb.toString();
		}
	}

	public String getFailedEventsJSONarrayStringFromDB() {
		JSONArray arr;
		String result = null;
		try {
			SQLiteDatabase adb = openDatabase();
			// SQLite applies the column's integer affinity to the bound "1", so the test is
			// numeric and picks every row that has failed at least once and survived the last
			// prune.
			Cursor cursor = adb.query(true, TABLE_NAME, null, FAIL_COUNT
					+ " >= ?", new String[] { "1" }, null, null, null, null);
			arr = getJSONarrFromCursor(cursor);
			result = arr.toString();
		} catch (Exception e) {
			result = null;
		} finally {
			closeDatabase();
		}
		return result;
	}

	public int getNORwithFailCountOne() {
		try {
			SQLiteDatabase adb = openDatabase();
			// Counts rows with exactly one failure, unlike the >= 1 filter used for export.
			Cursor cursor = adb.query(TABLE_NAME, null, FAIL_COUNT + " = ?",
					new String[] { "1" }, null, null, null, null);
			int n1 = cursor.getCount();
			cursor.close();
			return n1;
		} catch (Exception e) {
			return 0;
		} finally {
			closeDatabase();
		}
	}
}
