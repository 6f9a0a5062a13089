/*
 * Keeps a list of recently viewed new projects in the "recentNpManager" database, one row per
 * PROJ_ID. Each row gets a timestamp from SQLite when it is inserted. getAllProjects and
 * getAllProjectsIds read newest first, and the delete and count methods mirror those in
 * ProjectsDatabaseHandler. Raising DATABASE_VERSION drops the table and all stored entries.
 */
package com.valrilix.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valrilix.app.utils.AppLog;

import java.util.ArrayList;
import java.util.HashMap;

public class RecentNpDatabase extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 3;
	private static final String DATABASE_NAME = "recentNpManager";
	private static final String RECENT_NP_PROJECTS = "recentNpProjects";

	public static final String PROJECT_NAME = "NAME";
	public static final String CITY = "CITY";
	public static final String PROJECT_ID = "PROJ_ID";
	public static final String PRICE = "PRICE";
	public static final String LOCATION = "LOCALITY";
	public static final String POST_DT = "POSESSION_DATE";
	public static final String ADV = "advCount";
	public static final String RC = "RES_COM";
	public static final String TIMESTAMP = "timestamp";

	public RecentNpDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The timestamp column defaults to SQLite's CURRENT_TIMESTAMP, which is UTC and accurate
		// only to the second. Rows added within the same second have no set order between them in
		// the DESC queries.
		String CREATE_CONTACTS_TABLE = "CREATE TABLE " + RECENT_NP_PROJECTS
				+ "(" + PROJECT_ID + " TEXT PRIMARY KEY NOT NULL,"
				+ PROJECT_NAME + " TEXT," + CITY + " TEXT," + ADV + " TEXT,"
				+ LOCATION + " TEXT," + POST_DT + " TEXT," + PRICE + " TEXT, "
				+ "TEXT" + "," + RC + " TEXT," + TIMESTAMP + " DATETIME "
				+ "DEFAULT CURRENT_TIMESTAMP)";
		db.execSQL(CREATE_CONTACTS_TABLE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + RECENT_NP_PROJECTS);
		// Create tables again
		AppLog.logInfo("SQL", "Dropped");
		onCreate(db);

	}

	/**
	 * Reads the id from "projectId", with a capital I, unlike the lowercase key in
	 * ProjectsDatabaseHandler. A missing id is stored as null, which the NOT NULL key rejects.
	 */
	public void addProject(HashMap<String, String> map) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		AppLog.logWarning("ID", map.get("projectDate") + map.get("projectName")
				+ map.get("projectPhone") + map.get("projectRC"));

		values.put(PROJECT_ID, map.get("projectId")); // PROPERTY id
		values.put(PROJECT_NAME, map.get("projectName")); // PROPERTY_name
		values.put(CITY, map.get("projectCity")); // PROPERTY_city
		values.put(LOCATION, map.get("projectLocation")); // PROPERTY_locality
		values.put(POST_DT, map.get("projectDate")); // PROPERTY_possession
		values.put(PRICE, map.get("projectPrice")); // PROPERTY_minumum_price
		values.put(ADV, map.get("projectAdv")); // PROPERTY_advcount
		values.put(RC, map.get("projectRC")); // PROPERTY_res_com

		// When the id is already stored, the old row and its old timestamp are kept. Re-adding a
		// project does not move it to the top of the newest-first order.
		db.insertWithOnConflict(RECENT_NP_PROJECTS, null, values,
				SQLiteDatabase.CONFLICT_IGNORE);
		db.close(); // Closing database connection

	}

	public void deleteCurrentProject(String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(RECENT_NP_PROJECTS, PROJECT_ID + "=?", new String[] { id });
		db.close();
	}

	/**
	 * Deletes the first row of an unordered query, not necessarily the oldest or newest entry.
	 */
	public void deleteProject() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor test = db.query(RECENT_NP_PROJECTS, null, null, null, null,
				null, null);
		if (test.moveToFirst()) {
			db.delete(RECENT_NP_PROJECTS, PROJECT_ID + "=?",
					new String[] { test.getString(test
							.getColumnIndex(PROJECT_ID)) });
		}
		test.close();
		db.close();
	}

	public void deleteTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(RECENT_NP_PROJECTS, null, null);
		db.close();
	}

	/**
	 * Newest entries come first. The rowid is exposed as _id for CursorAdapter, and the caller
	 * must close the returned Cursor.
	 */
	public Cursor getAllProjects() {
		String Query = "SELECT rowid _id, * FROM " + RECENT_NP_PROJECTS
				+ " ORDER BY " + TIMESTAMP + " DESC";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor results = db.rawQuery(Query, null);

		return results;
	}

	public int getCount() {
		int count = 0;
		String Query = "SELECT  rowid _id,* FROM " + RECENT_NP_PROJECTS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor results = db.rawQuery(Query, null);
		count = results.getCount();
		AppLog.logInfo("SQL", "CDS " + results.getCount());
		results.close();
		db.close(); // Closing database connection
		return count;
	}

	/**
	 * Each entry is the RES_COM value followed directly by the id with no separator; a NULL
	 * RES_COM gives the text "null" in front of the id. The order is newest first, and null is
	 * returned instead of an empty list.
	 */
	public ArrayList<String> getAllProjectsIds() {
		ArrayList<String> list = new ArrayList<String>();
		String Query = "SELECT " + PROJECT_ID + ", " + RC + " FROM "
				+ RECENT_NP_PROJECTS + " ORDER BY " + TIMESTAMP + " DESC";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor results = db.rawQuery(Query, null);
		results.moveToFirst();
		// an empty result has no row to read
		boolean atLast = results.getCount() == 0;

		while (!atLast) {
			// isLast is checked before the current row is read, so the final row is still added
			// before the loop ends. With 3 rows, the loop reads rows 1, 2 and 3 and stops after
			// the third.
			atLast = results.isLast();
			String id = results.getString(results.getColumnIndex(PROJECT_ID));
			String response = results.getString(results.getColumnIndex(RC));
			AppLog.logWarning("id", "res:" + id + response);
			list.add(response + id);
			results.moveToNext();
		}

		results.close();
		db.close();
		return !(list.size() > 0) ? null : list;
	}

}
