/*
 * Keeps a short list of recently used landmark places. Each place is stored as its Gson JSON text
 * in one row, with a UTC timestamp that SQLite sets at insert. insertLandmarkPlacesData removes an
 * identical earlier entry, evicts the oldest row once ten are stored, then inserts the new one, so
 * reusing a place moves it to the front. Reads return the newest rows first, either as
 * deserialized places or as the raw values of the single newest row; compareTimeStampFromDB uses
 * that row to judge whether the stored list is older than about five days. Connections come from
 * SingletonDBhelper's openDatabase, and each step calls closeDatabase in a finally block.
 */
package com.valrilix.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valrilix.app.model.LandmarkPlace;
import com.valrilix.app.utils.AppLog;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class LandmarkPlacesDBHelper extends SingletonDBhelper implements
		BaseColumns {

	private static final String TAG = "LandmarkPlacesDBHelper";

	/**
	 * insertLandmarkPlacesData evicts one row whenever the count is at least LIMIT before
	 * inserting, so the table stays at LIMIT rows. The read queries hard-code the same 10 as their
	 * row limit.
	 */
	private int LIMIT = 10; // 10 rows will be stored in DB at a time

	private static final String DB_NAME = "landmark_places_db";
	private static final int DB_VERSION = 1;

	private static final String TABLE_RECENT_LANDMARK_PLACES = "recent_landmark_places";

	private static final String COLUMN_DATA = "data";
	public static final String COLUMN_TIMESTAMP = "timestamp";

	public LandmarkPlacesDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Because data is UNIQUE, the whole JSON text serves as the identity of a place. The
		// timestamp default writes fixed-width year-month-day hour:minute:second.millisecond text
		// in UTC, so sorting the text also sorts by time.
		String createQuery = "CREATE TABLE " + TABLE_RECENT_LANDMARK_PLACES
				+ " ( " +

				_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +

				COLUMN_DATA + " TEXT NOT NULL UNIQUE, " +

				COLUMN_TIMESTAMP
				+ " DATETIME DEFAULT (STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW')))";

		db.execSQL(createQuery);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	// Removes the oldest stored place.
	private void deleteSingleRow() throws Exception {

		try {

			SQLiteDatabase database = openDatabase();

			// Every row whose timestamp equals the minimum is deleted, so two rows inserted in the
			// same millisecond are removed together.
			String deleteQuery = "delete from "
					+ TABLE_RECENT_LANDMARK_PLACES + " where "
					+ COLUMN_TIMESTAMP + " = (select "
					+ " min( " + COLUMN_TIMESTAMP + ")" + " from "
					+ TABLE_RECENT_LANDMARK_PLACES + ")";

			database.execSQL(deleteQuery);

		} catch (Exception e) {
			
			AppLog.logDebug(TAG, e.getMessage());
			
			// Rethrowing passes the failure on to insertLandmarkPlacesData's caller, after the
			// finally block has released the connection.
			throw e;

		} finally {

			closeDatabase();
		}

	}

	public void insertLandmarkPlacesData(LandmarkPlace landmarkPlace)
			throws Exception {

		if (landmarkPlace == null) {
			return;
		}

		// Gson serializes the place's fields to JSON, so two places with equal field values give
		// the same text and count as the same row.
		Gson gson = new GsonBuilder().create();

		String json = gson.toJson(landmarkPlace);

		try {
			// Removing an identical stored entry first lets the insert below pass the UNIQUE
			// constraint and gives the place a fresh timestamp. It also frees a slot before the
			// size check.
			openDatabase().delete(TABLE_RECENT_LANDMARK_PLACES,
					COLUMN_DATA + " = ?", new String[] { json });
		} finally {
			closeDatabase();
		}

		// Example: with 10 rows stored and a new place, the oldest row is evicted and the count is
		// back at 10 after the insert. If the place was already stored, the delete above leaves 9
		// rows and nothing is evicted.
		if (getLandmarkPlacesCount() >= LIMIT) {
			deleteSingleRow();
		}

		ContentValues values = new ContentValues();

		// data is UNIQUE; an identical place stored earlier was removed above, so the new row
		// gets a fresh timestamp.
		values.put(COLUMN_DATA, json);

		try {
			SQLiteDatabase database = openDatabase();

			database.insertOrThrow(TABLE_RECENT_LANDMARK_PLACES, null,
					values);

		} catch (Exception e) {
			// Insert failures are only logged, so the caller is never told that the place was not
			// stored.
			AppLog.logDebug(TAG, e.getMessage());
		} finally {

			closeDatabase();
		}

	}

	public void deleteCompleteData() {
		try {
			SQLiteDatabase database = openDatabase();
			database.delete(TABLE_RECENT_LANDMARK_PLACES, null, null);
		} catch (Exception e) {

			AppLog.logInfo(TAG, "deleteCompleteData Exception:- "
					+ e.getMessage());
		} finally {
			closeDatabase();
		}

	}

	/**
	 * Returns 0 both for an empty table and when the count query fails.
	 */
	public long getLandmarkPlacesCount() {
		long _count = 0;
		try {
			SQLiteDatabase database = openDatabase();
			_count = DatabaseUtils.queryNumEntries(database,
					TABLE_RECENT_LANDMARK_PLACES);

		} catch (Exception e) {
			AppLog.logInfo(TAG, "getLandmarkPlacesCount Exception:- "
					+ e.getMessage());
		} finally {
			closeDatabase();
		}
		return _count;
	}

	/**
	 * Returns null, not an empty list, when no rows are stored or reading fails, so callers must
	 * check for null.
	 */
	public ArrayList<LandmarkPlace> getLandmarkPlacesData() {

		ArrayList<LandmarkPlace> _landmarkPlaces = null;
		Cursor cursor = null;
		try {
			SQLiteDatabase database = openDatabase();

			// Sorts newest first and reads at most 10 rows.
			cursor = database.query(TABLE_RECENT_LANDMARK_PLACES, null,
					null, null, null, null, COLUMN_TIMESTAMP + " DESC", "10");
			if (cursor != null && cursor.getCount() > 0) {
				int _index = cursor.getColumnIndex(COLUMN_DATA);
				_landmarkPlaces = new ArrayList<>();
				while (cursor.moveToNext()) {

					String jsonData = cursor.getString(_index);
					LandmarkPlace temp = new GsonBuilder().create()
							.fromJson(jsonData, LandmarkPlace.class);
					// Each place read back is marked as a recent place before it is added to the
					// list.
					temp.setRecentPlace(true);
					_landmarkPlaces.add(temp);

				}

			}

		} catch (Exception e) {
			AppLog.logDebug("LandmarkPlacesDBHelper", e.getMessage());
		} finally {

			// If openDatabase throws, cursor is still null here, so it is only closed when set.
			if (cursor != null) {
				cursor.close();
			}

			closeDatabase();

		}

		return _landmarkPlaces;

	}

	/**
	 * Returns a map keyed by the column names timestamp and data, holding the newest row's values.
	 * The map is empty when the table is empty or the query fails.
	 */
	public HashMap<String, String> getRecentLandmarkPlace() {
		Cursor cursor = null;
		HashMap<String, String> timestampData = new HashMap<>();
		try {
			SQLiteDatabase database = openDatabase();

			cursor = database.query(TABLE_RECENT_LANDMARK_PLACES, null, null,
					null, null, null, COLUMN_TIMESTAMP + " DESC", "10");
			if (cursor != null && cursor.getCount() > 0) {
				// Only the first row is read, and with the timestamp DESC order that is the newest
				// one.
				cursor.moveToFirst();
				timestampData.put(
						cursor.getColumnName(cursor
								.getColumnIndex(COLUMN_TIMESTAMP)),
						cursor.getString(cursor
								.getColumnIndex(COLUMN_TIMESTAMP)));
				timestampData.put(
						cursor.getColumnName(cursor
								.getColumnIndex(COLUMN_DATA)),
						cursor.getString(cursor.getColumnIndex(COLUMN_DATA)));

			}

		} catch (Exception e) {
			AppLog.logDebug("LandmarkPlacesDBHelper", e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}

			closeDatabase();
		}
		return timestampData;
	}

	// Returns 1 if the newest stored place is at most 5 days old, 0 if older, -1 if nothing is stored.
	public int compareTimeStampFromDB() throws ParseException {

		HashMap<String, String> timestampData = getRecentLandmarkPlace();
		if (timestampData == null) {
			return -1;
		}

		// An empty map means either no stored row or a failed read, and both give -1.
		if (timestampData.size() <= 0) {
			return -1;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		AppLog.logDebug("landmark", "sdf is " + sdf);

		// Parsing stops after the seconds field, so the stored milliseconds are dropped and the
		// formatted result is the timestamp to the whole second. A ParseException from an
		// unexpected format is passed to the caller.
		String savedtimeStamp = sdf.format(sdf.parse(timestampData
				.get(COLUMN_TIMESTAMP)));
		// The current time is formatted in UTC, the same zone as the stored timestamp.
		String currentTimeStamp = sdf.format(new Date());

		Date savedDate = sdf.parse(savedtimeStamp);
		Date currentDate = sdf.parse(currentTimeStamp);

		// The absolute difference is used, so a stored time ahead of the current time is treated
		// like one the same distance in the past.
		long diff = Math.abs(savedDate.getTime() - currentDate.getTime());
		// Only diffDays decides the result; diffHours and diffMins are only logged.
		long diffHours = (diff / (60 * 60 * 1000)) % 24;
		long diffMins = (diff / (60 * 1000)) % 60;
		// diffDays is whole days rounded down. Example: 5 days 23 hours gives diffDays 5 and a
		// result of 1, while 6 days gives 6 and a result of 0.
		long diffDays = (diff / (24 * 60 * 60 * 1000));
		AppLog.logInfo(TAG, "Diff hours:" + diffHours + ", Diff Mins: "
				+ diffMins + ", Diff Days: " + diffDays
				+ ", Stored timestamp: " + savedtimeStamp
				+ ", CurrentTimestamp: " + currentTimeStamp);

		if (diffDays > 5) {

			return 0;
		} else {
			return 1;
		}

	}
}
