/*
 * Sets up the shared "valrilix.db" file with its config and city tables, loads a JSON city list
 * into cities_with_id, and adds service-time rows to valrilix_config. Every public method works on
 * a SQLiteDatabase passed in by the caller, so the caller owns opening and closing it.
 * getTableCount can report the row count of either table, for example to check whether the city
 * list has been loaded. The same file name is also opened by a separate helper inside
 * PropertyCountDataBaseHelper.
 */
package com.valrilix.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valrilix.app.utils.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the shared "valrilix.db" file and creates the config and city tables on first use.
 * onUpgrade does nothing, so raising DB_VERSION leaves existing tables unchanged.
 */
public class PreLoadedDBCreator extends SQLiteOpenHelper {

	private static int DB_VERSION = 4;
	private static String DB_NAME = "valrilix.db";
	/**
	 * Counts rows the insert rejected. It is never reset, so it totals the failures across every
	 * insertCityDataInDB call on this instance.
	 */
	private int errorInsertionCity = 0;

	public PreLoadedDBCreator(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * This function will return the number of rows in particular table
	 * 
	 * @param db
	 * @param tableName
	 * @return
	 */
	public int getTableCount(SQLiteDatabase db, String tableName) {
		// Returns 0 when tableName or db is null or db is closed. tableName is joined into the SQL
		// text, so it must be a bare table name and not a value.
		int count = 0;
		if (tableName != null && db != null && db.isOpen()) {

			String query = "select count(*) from " + tableName;

			Cursor mCur = db.rawQuery(query, null);

			if (mCur.moveToFirst()) {
				if (mCur.getCount() > 0 && mCur.getColumnCount() > 0) {
					count = mCur.getInt(0);
				}
			}
			mCur.close();
		}

		return count;

	}

	/**
	 * Expects a JSON object whose "list" array holds city objects, and skips entries that lack
	 * "id" or "label". A missing PS, NB, NS, PF or "order" key makes getString throw
	 * JSONException, which ends the loop. The transaction is still marked successful afterwards,
	 * so rows inserted before that entry are kept.
	 */
	public void insertCityDataInDB(SQLiteDatabase db, String results) {
		ContentValues cv = null;
	

		try {
			// Holds only the result of the last insert: 0 if nothing was inserted, -1 if the last
			// row was rejected, otherwise that row's id.
			long cid = 0;
			JSONArray citiesArray;
			try {
				db.beginTransaction();
				citiesArray = new JSONObject(results).getJSONArray("list");
				AppLog.logInfo("City Array", citiesArray.length() + "");
				for (int i = 0; i < citiesArray.length(); i++) {

					JSONObject cityObj = (JSONObject) citiesArray.get(i);
					if (cityObj.has("id") && cityObj.has("label")) {
						cv = new ContentValues();
						cv.put("city_id", cityObj.getString("id"));
						cv.put("city_name",
								cityObj.getString("label"));
						cv.put("pincode", (cityObj
								.optString("pincode") != null) ? cityObj
								.optString("pincode") : "");
						cv.put("lat", (cityObj
								.optString("lat") != null) ? cityObj
								.optString("lat") : "");
						cv.put("long", (cityObj
								.optString("long") != null) ? cityObj
								.optString("long") : "");
						cv.put("PS", cityObj.getString("PS"));
						cv.put("NB", cityObj.getString("NB"));
						cv.put("NS", cityObj.getString("NS"));
						cv.put("PF", cityObj.getString("PF"));
						cv.put("city_order", cityObj.getString("order"));
						
						// A city_id already in the table is skipped and -1 is returned instead of
						// replacing the row. Reloading the same list therefore adds nothing and
						// counts each repeat as an error.
						cid = db.insertWithOnConflict("cities_with_id", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
						
						if (cid == -1) {
							errorInsertionCity += 1;
							AppLog.logStdout(cv.toString());
						}
					}

				}
				AppLog.logStdout("Number of Error in city insertion backup "
						+ errorInsertionCity);
			} catch (JSONException e) {
			
				e.printStackTrace();
				AppLog.logInfo("PreLoadedDBCreator", e.toString());

			}
			// Also reached after a JSONException. Only a SQLException skips this line, which
			// leaves endTransaction to roll back the whole batch.
			db.setTransactionSuccessful();
			AppLog.logInfo("City Inserted", cid+"");
		} catch (SQLException e) {
			AppLog.logInfo("PreLoadedDBCreator", e.toString());

		} finally {
			// Runs on every path, so the transaction begun above is always ended, whether it
			// commits or rolls back.
			db.endTransaction();

		}

	
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		AppLog.logStdout("oncreate preload");
		db.execSQL("CREATE TABLE valrilix_config("
				+ "conf_id INTEGER PRIMARY KEY NOT NULL, "
				+ "service_name VARCHAR NOT NULL, "
				+ "updated_on DATETIME NOT NULL, "
				+ "created_on DATETIME NOT NULL)");
		db.execSQL("CREATE TABLE "
				+ "cities_with_id"
				+ "("
				+ "city_id"
				+ " INTEGER PRIMARY KEY NOT NULL, "
				+ "city_name"
				+ " VARCHAR NOT NULL, "
				+ "pincode"
				+ " VARCHAR, "
				+ "lat"
				+ " VARCHAR , "
				+ "long"
				+ " VARCHAR ,"
				+ "PS"
				+ " INTEGER ,"
				+ "NB"
				+ " INTEGER ,"
				+ "NS"
				+ " INTEGER ,"
				+ "PF" + " INTEGER, "
				+ "city_order"
				+ " INTEGER)");


	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		

	}

	/**
	 * Adds a new row on each call and never updates an existing one; SQLite assigns conf_id as the
	 * INTEGER PRIMARY KEY. A null or empty dateTime falls back to SQLite's current UTC time for
	 * both time columns.
	 */
	public void updateServiceCreateTime(SQLiteDatabase db, String dateTime) {
		if (dateTime != null && !dateTime.equals("")) {
			db.execSQL("INSERT INTO valrilix_config ("
					+ "created_on" + "," + "updated_on"
					+ "," + "service_name"
					+ ") VALUES(?,?,'locality')",
					new Object[] { dateTime, dateTime });
		} else {
			db.execSQL("INSERT INTO valrilix_config ("
					+ "created_on" + "," + "updated_on"
					+ "," + "service_name"
					+ ") VALUES(DATETIME('NOW'),DATETIME('NOW'),'locality')");
		}
		AppLog.logStdout("updateServiceUpdateTime");
	
	}


}
