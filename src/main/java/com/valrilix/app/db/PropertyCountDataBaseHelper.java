/*
 * Keeps property counts in the properties_count table inside "valrilix.db", reached through the
 * private DataBaseHandler helper. The constructor opens a writable and a readable handle once.
 * writePropertyCountsInDB replaces the stored row with new counts stamped with the current time,
 * and compareTimeStampFromDB reads that stamp back to decide whether a day has passed. close shuts
 * the helper through finalize.
 */
package com.valrilix.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valrilix.app.utils.AppLog;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Keeps a single row of property counts in the properties_count table of "valrilix.db".
 */
public class PropertyCountDataBaseHelper {
	private static final String TAG = "DataBaseHelper";
	/**
	 * Column order matters: index 0 is the timestamp, and indexes 1 to 3 match the three count
	 * parameters of writePropertyCountsInDB.
	 */
	private String[] allColumns = new String[] { "timestamp",
			"for_sale_count", "new_projects_count", "for_rent_count" };
	SQLiteDatabase writableDatabase;
	SQLiteDatabase readableDatabase;
	/**
	 * This map is reused by every read, so each caller of getPropertyCountsFromDB receives the
	 * same instance, overwritten by the next read.
	 */
	HashMap<String, String> resultsFromDB = new HashMap<String, String>();
	DataBaseHandler dbHandler;

	public PropertyCountDataBaseHelper(Context context) {
		dbHandler = new DataBaseHandler(context);
		writableDatabase = getWritableDatabaseForDB();
		readableDatabase = getReadableDatabaseForDB();
	}

	/**
	 * Calls finalize directly to close dbHandler. getPropertyCountsFromDB fetches a fresh handle
	 * each time, while deleteTable and writePropertyCountsInDB use the handle opened in the
	 * constructor.
	 */
	public void close() {
		try {
			finalize();
		} catch (Throwable t) {
			AppLog.logInfo(TAG, t.getMessage());
		}
	}

	/**
	 * Returns -1 when no row is stored, 1 when the stored time is at least one whole day from now
	 * in either direction, and 0 otherwise. Throws ParseException if the stored text does not
	 * start with the expected date-time layout.
	 */
	public int compareTimeStampFromDB() throws ParseException {
		HashMap<String, String> storedData = new HashMap<String, String>();
		storedData = getPropertyCountsFromDB();
		if (storedData == null)
			return -1;
		// Timestamp.toString adds fractional seconds, and DateFormat.parse stops after the seconds
		// field, so formatting and then parsing truncates both times to whole seconds before they
		// are compared.
		DateFormat format = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
		String storedTimestamp = format.format(format.parse(storedData
				.get("timestamp")));
		String currentTimestamp = new Timestamp(new Date().getTime())
				.toString();
		Date storedDate = format.parse(storedTimestamp);
		Date currentDate = format.parse(currentTimestamp);

		// in milliseconds
		long diff = abs(storedDate.getTime() - currentDate.getTime());

		// Example: a diff of 90,000,000 ms gives 1500 % 60 = 0 minutes, 25 % 24 = 1 hour and 1
		// day, so the method returns 1. Only diffDays affects the result; minutes and hours are
		// just logged.
		long diffMinutes = diff / (60 * 1000) % 60;
		long diffHours = diff / (60 * 60 * 1000) % 24;
		long diffDays = diff / (24 * 60 * 60 * 1000);
		AppLog.logInfo(TAG, "Diff hours:" + diffHours + ", Diff Mins: "
				+ diffMinutes + ", Diff Days: " + diffDays
				+ ", Stored timestamp: " + storedTimestamp
				+ ", CurrentTimestamp: " + currentTimestamp);
		if (diffDays >= 1) { // Interval of 1 day
			return 1;
		}
		return 0;
	}

	/**
	 * Makes the comparison independent of direction, so a stored time later than now is measured
	 * the same way as an earlier one.
	 */
	private long abs(long x) {
		if (x < 0) {
			return 0 - x;
		}
		return x;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		dbHandler.close();
	}

	private SQLiteDatabase getReadableDatabaseForDB() {
		return dbHandler.getReadableDatabase();
	}

	/**
	 * Reads only the first row and returns null for an empty table. Values come back as strings,
	 * counts included, and are keyed by their column names.
	 */
	public HashMap<String, String> getPropertyCountsFromDB() {
		readableDatabase = getReadableDatabaseForDB();
		Cursor cursor = readableDatabase.query(DataBaseHandler.TABLE_NAME,
				allColumns, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			resultsFromDB.put(cursor.getColumnName(cursor
					.getColumnIndex(allColumns[0])),
					cursor.getString(cursor.getColumnIndex(allColumns[0])));
			resultsFromDB.put(cursor.getColumnName(cursor
					.getColumnIndex(allColumns[1])),
					cursor.getString(cursor.getColumnIndex(allColumns[1])));
			resultsFromDB.put(cursor.getColumnName(cursor
					.getColumnIndex(allColumns[2])),
					cursor.getString(cursor.getColumnIndex(allColumns[2])));
			resultsFromDB.put(cursor.getColumnName(cursor
					.getColumnIndex(allColumns[3])),
					cursor.getString(cursor.getColumnIndex(allColumns[3])));
			cursor.close();
			return resultsFromDB;
		}
		cursor.close();
		return null;
	}

	private SQLiteDatabase getWritableDatabaseForDB() {
		return dbHandler.getWritableDatabase();
	}

	/**
	 * Removes all rows, which keeps the table at no more than the one row the next insert adds.
	 */
	public void deleteTable() {
		writableDatabase.delete(DataBaseHandler.TABLE_NAME, null, null);
	}

	/**
	 * Returns the new row id, or -1 if the insert fails. Clearing first keeps a single current
	 * row, since the timestamp is the primary key and each write uses a new one.
	 */
	public long writePropertyCountsInDB(int salePropertiesCount,
			int newLaunchPropertiesCount, int rentPropertiesCount) {
		ContentValues values = new ContentValues();
		AppLog.logInfo(TAG, "checking whether something exists in db");
		if (getPropertyCountsFromDB() != null)
			deleteTable();
		// The stored time is taken at the moment of each write.
		values.put(allColumns[0], new Timestamp(new Date().getTime()).toString());
		values.put(allColumns[1], salePropertiesCount);
		values.put(allColumns[2], newLaunchPropertiesCount);
		values.put(allColumns[3], rentPropertiesCount);
		return writableDatabase.insert(dbHandler.TABLE_NAME, null, values);
	}

	/**
	 * Opens "valrilix.db" at version 1 with onCreate and onUpgrade left empty, so this class reads
	 * and writes a properties_count table it expects to exist already in that file.
	 */
	private class DataBaseHandler extends SQLiteOpenHelper {
		public static final int DATABASE_VERSION = 1;
		public static final String DATABASE_NAME = "valrilix.db";
		public static final String TABLE_NAME = "properties_count";
		private static final String TABLE_CREATE_SQL = "create table "
				+ TABLE_NAME
				+ "(timestamp text primary key not null, for_sale_count INTEGER not null,"
				+ " new_projects_count INTEGER not null, for_rent_count INTEGER not null);";
		public final Timestamp TABLE_ENTRY_TIMESTAMP = new Timestamp(
				new Date().getTime());

		public DataBaseHandler(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		}

	}
}
