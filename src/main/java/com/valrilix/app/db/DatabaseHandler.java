/*
 * Keeps the user's saved properties in the savedProperties table of the saveManager SQLite
 * database, with one row per property keyed by prop_id. Rows come in one at a time from a string
 * map (addProject) or in bulk from search results (insertFreshProjects). They go out by id, as the
 * first row, or all at once. Every method except getAllProjects opens the database and closes it
 * before returning; getAllProjects returns a live cursor that the caller must close. Raising
 * DATABASE_VERSION makes onUpgrade drop and recreate the table, which discards all saved rows.
 */
package com.valrilix.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valrilix.app.model.SRPTupleResidentialObject;
import com.valrilix.app.utils.AppLog;

import java.util.ArrayList;
import java.util.HashMap;

public class DatabaseHandler extends SQLiteOpenHelper {

	// All Static variables

	// Database Version
	private static final int DATABASE_VERSION = 2;

	// Database Name
	private static final String DATABASE_NAME = "saveManager";

	// Saved properties table name
	private static final String TABLE_CONTACTS = "savedProperties";

	// Saved properties table column names
	private static final String PROJECT_ID = "prop_id";
	private static final String PROJECT_NAME = "prop_name";
	private static final String PH_NO = "mobile";
	private static final String PRICE = "PriceForDisplay";
	private static final String SIZE = "search_area";
	private static final String LOCATION = "locality";
	private static final String PROP_TYPE = "description_type";
	private static final String POST_DT = "display_posted_date";
	private static final String OWNER_DEALER = "owner_class";
	/**
	 * This maps to a column literally named class, while OWNER_DEALER maps to owner_class;
	 * addProject fills class from projectDealerClass and owner_class from projectDealerClassValue.
	 */
	private static final String IF_OWNER = "class";
	private static final String OWNER_NAME = "name";
	private static final String DEALER_NAME = "company_name";
	private static final String NO_OF_BEDS = "bedroom_num";
	private static final String NO_OF_BATHS_OR_WASH = "bathroom_num";
	private static final String RC = "res_com";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// prop_id is the primary key and NOT NULL, so inserting a row whose id is null or already
		// stored fails, and SQLiteDatabase.insert reports that by returning -1 rather than
		// throwing. Every other column is nullable TEXT.
		String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
				+ PROJECT_ID + " TEXT PRIMARY KEY NOT NULL," + PROJECT_NAME + " TEXT,"
				+ PH_NO + " TEXT," + PRICE + " TEXT,"
				+ SIZE + " TEXT,"+ LOCATION + " TEXT," + POST_DT + " TEXT,"
				+ OWNER_DEALER + " TEXT," + IF_OWNER + " TEXT,"
				+ OWNER_NAME + " TEXT," + DEALER_NAME + " TEXT,"
				+ NO_OF_BEDS + " TEXT," + NO_OF_BATHS_OR_WASH + " TEXT, "
				+ RC + " TEXT,"
				+ PROP_TYPE + " TEXT "
				+ ")";
		db.execSQL(CREATE_CONTACTS_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
		AppLog.logInfo("SQL", "Dropped");
		// Create tables again
		onCreate(db);
	}

	/**
	 * All CRUD(Create, Read, Update, Delete) Operations
	 */

	// Adding new project
	public void addProject(HashMap<String, String> mMap) {
		// Each call opens and closes its own connection, and there is no transaction, so the row
		// is committed as soon as insert returns.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		AppLog.logWarning("ID", mMap.get("projectid") + mMap.get("projectName")
				+ mMap.get("projectPhone") + mMap.get("projectPrice"));
		// A key missing from the map yields null; for projectid that makes the insert fail, and
		// for any other key the column is stored as NULL.
		values.put(PROJECT_ID, mMap.get("projectid"));
		values.put(PROJECT_NAME, mMap.get("projectName"));
		values.put(SIZE, mMap.get("projectSize"));
		values.put(PRICE, mMap.get("projectPrice"));
		values.put(LOCATION, mMap.get("projectLocation"));
		values.put(PROP_TYPE, mMap.get("projectType"));
		values.put(POST_DT, mMap.get("projectDate"));

		values.put(OWNER_DEALER, mMap.get("projectDealerClassValue"));
		values.put(IF_OWNER, mMap.get("projectDealerClass"));

		// The owner-name and company-name columns both receive the same projectDealerName value.
		values.put(OWNER_NAME, mMap.get("projectDealerName"));
		values.put(DEALER_NAME, mMap.get("projectDealerName"));

		values.put(NO_OF_BATHS_OR_WASH, mMap.get("projectBaths"));
		values.put(RC, mMap.get("projectRC"));

		values.put(NO_OF_BEDS, mMap.get("projectBeds"));

		values.put(PH_NO, mMap.get("projectPhone"));

		// Inserting Row
		db.insert(TABLE_CONTACTS, null, values);
		db.close(); // Closing database connection

	}

	public void deleteCurrentProject(String projectid) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Deletes by exact prop_id match; an id that is not stored deletes nothing and raises no
		// error.
		db.delete(TABLE_CONTACTS, PROJECT_ID + "=?", new String[] { projectid });
		db.close();
	}

	// Deletes the first saved property.
	public void deleteProject() {
		SQLiteDatabase db = this.getWritableDatabase();
		// The query has no ORDER BY, so the "first" row is whichever row SQLite returns first. On
		// an empty table moveToFirst returns false and nothing is deleted.
		Cursor cursor = db.query("savedProperties", null, null, null, null, null,
				null);
		if (cursor.moveToFirst()) {
			db.delete(TABLE_CONTACTS, PROJECT_ID + "=?",
					new String[] { cursor.getString(cursor
							.getColumnIndex("prop_id")) });
		}
		cursor.close();
		db.close();
	}

	// Function to clear all entries from saveManager table .
	public void deleteTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause deletes every row but keeps the table.
		db.delete(TABLE_CONTACTS, null, null);
		db.close();
	}

	// Function to return a cursor containing all properties saved by user.
	public Cursor getAllProjects() {
		// The database is left open because the returned cursor reads from it, and the caller is
		// responsible for closing the cursor.
		SQLiteDatabase db = this.getWritableDatabase();
		// rowid is exposed as _id because Android's CursorAdapter requires a column with that
		// name.
		String sql = "SELECT rowid _id, * FROM savedProperties";
		Cursor c = db.rawQuery(sql, null);
		return c;

	}

	// Function to count the number of entries stored in the database.
	public int getCount() {
		String countQuery = "SELECT  rowid _id,* FROM " + TABLE_CONTACTS;
		SQLiteDatabase db = this.getReadableDatabase();
		// Counts by loading every row into a cursor rather than with count(*). The count is read
		// before the cursor and database are closed.
		Cursor cursor = db.rawQuery(countQuery, null);
		int cnt = cursor.getCount();
		AppLog.logInfo("SQL", "CDS "+cursor.getCount());
		cursor.close();
		db.close();
		return cnt;
	}

	// Saves at most the first 10 results.
	public void insertFreshProjects(ArrayList<SRPTupleResidentialObject> res) {
		SQLiteDatabase db = this.getWritableDatabase();

		// One ContentValues instance is reused, and each pass overwrites the same keys. res_com is
		// never put, so every row written here has NULL in that column.
		ContentValues values = new ContentValues();
		int max_res;
		// Example: 7 results give max_res 7, 25 results give 10, and an empty list inserts
		// nothing.
		if (res.size() < 10) {
			max_res = res.size();
		} else
			max_res = 10;
		// A result whose prop_id is already saved makes its insert return -1, and the loop carries
		// on with the next result; each insert commits separately because there is no transaction.
		for (int i = 0; i < max_res; i++) {
			values.put(PROJECT_ID, res.get(i).getPropId());
			values.put(PROJECT_NAME, res.get(i).getPropName());
			values.put(SIZE, res.get(i).getPropArea());
			values.put(PRICE, res.get(i).getPropPrice());
			values.put(LOCATION, res.get(i).getPropLocality());
			values.put(PROP_TYPE, res.get(i).getPropType());
			values.put(POST_DT, res.get(i).getPropPostingDate());

			values.put(OWNER_DEALER, res.get(i).getPropDealerClassValue());
			values.put(IF_OWNER, res.get(i).getPropDealerClass());

			values.put(OWNER_NAME, res.get(i).getPropDealerCompanyName());
			values.put(DEALER_NAME, res.get(i).getPropDealerCompanyName());

			values.put(NO_OF_BATHS_OR_WASH, res.get(i).getPropNumBaths());

			values.put(NO_OF_BEDS, res.get(i).getPropNumBeds());

			values.put(PH_NO, res.get(i).getPropDealerMobile());

			// Inserting Row
			db.insert(TABLE_CONTACTS, null, values);
		}
		db.close(); // Closing database connection

	}

}
