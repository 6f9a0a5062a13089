/*
 * Stores saved properties in the "saveManager" database, one row per property in savedProperties,
 * keyed by the text prop_id. Writes come either one at a time from a HashMap of "project..." keys
 * (addProject) or in bulk from search results (insertFreshProjects). Every method except
 * getAllProjects opens the database itself and closes it before returning. getAllProjects returns
 * a live Cursor that the caller must close.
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

public class ProjectsDatabaseHandler extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;
	// Database Name
	private static final String DATABASE_NAME = "saveManager";
	// Saved properties table name
	private static final String TABLE_CONTACTS = "savedProperties";

	// Properties Table Columns names
	private static final String PROJECT_ID = "prop_id";
	private static final String PROJECT_NAME = "prop_name";
	private static final String PH_NO = "mobile";
	private static final String PRICE = "PriceForDisplay";
	private static final String SIZE = "search_area";
	private static final String LOCATION = "locality";
	private static final String POST_DT = "display_posted_date";
	private static final String OWNER_DEALER = "owner_class";
	private static final String IF_OWNER = "class";
	private static final String DEALER_NAME = "company_name";
	private static final String NO_OF_BEDS = "bedroom_num";
	private static final String NO_OF_BATHS_OR_WASH = "bathroom_num";
	private static final String RC = "res_com";
	private static final String PROP_TYPE = "description_type";
	private static final String OWNER_NAME = "name";

	public ProjectsDatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column is TEXT. Because prop_id is the primary key and NOT NULL, a plain insert
		// with a repeated or missing id is rejected and adds no row.
		String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS + "("
				+ PROJECT_ID + " TEXT PRIMARY KEY NOT NULL," + PROJECT_NAME
				+ " TEXT," + PH_NO + " TEXT," + PRICE + " TEXT," + SIZE
				+ " TEXT," + LOCATION + " TEXT," + POST_DT + " TEXT,"
				+ OWNER_DEALER + " TEXT," + IF_OWNER + " TEXT," + DEALER_NAME
				+ " TEXT," + OWNER_NAME + " TEXT," + NO_OF_BEDS + " TEXT,"
				+ NO_OF_BATHS_OR_WASH + " TEXT, " + RC + " TEXT," + PROP_TYPE
				+ " TEXT )";
		db.execSQL(CREATE_CONTACTS_TABLE);
	}

	/**
	 * Dropping the table discards every saved property when DATABASE_VERSION rises; onCreate then
	 * rebuilds it empty.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
		// Create tables again
		AppLog.logInfo("SQL", "Dropped");
		onCreate(db);
	}

	/**
	 * All CRUD(Create, Read, Update, Delete) Operations
	 */

	// Adding new Project
	public void addProject(HashMap<String, String> map) {
		// A key missing from map gives null, which is stored as NULL. If "projectid" (all
		// lowercase) is missing, the insert fails because of the NOT NULL key.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		AppLog.logWarning("ID", map.get("projectid") + map.get("projectName")
				+ map.get("projectPhone") + map.get("projectPrice"));

		values.put(PROJECT_ID, map.get("projectid")); // PROPERTY id
		values.put(PROJECT_NAME, map.get("projectName")); // PROPERTY_name
		values.put(SIZE, map.get("projectSize")); // PROPERTY area
		values.put(PRICE, map.get("projectPrice"));
		values.put(LOCATION, map.get("projectLocation"));
		values.put(PROP_TYPE, map.get("projectType"));
		values.put(POST_DT, map.get("projectDate")); // posting_Date

		values.put(OWNER_DEALER, map.get("projectDealerClassValue")); // dealer
																		// or
																		// owner
																		// type

		values.put(IF_OWNER, map.get("projectDealerClass")); // if owner or
																// broker

		values.put(OWNER_NAME, map.get("projectDealerName"));

		// name and company_name both receive "projectDealerName", so the two columns always match
		// for rows added here.
		values.put(DEALER_NAME, map.get("projectDealerName")); // dealer name

		values.put(NO_OF_BATHS_OR_WASH, map.get("projectBaths"));
		values.put(RC, map.get("projectRC"));
		values.put(NO_OF_BEDS, map.get("projectBeds"));
		values.put(PH_NO, map.get("projectPhone")); // dealer contact

		// Inserting Row
		db.insert(TABLE_CONTACTS, null, values);
		// The connection is closed after each call, so the next method call reopens the database.
		db.close(); // Closing database connection
	}

	/**
	 * Removes the row whose prop_id equals id. An unknown id deletes nothing.
	 */
	public void deleteCurrentProject(String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_CONTACTS, PROJECT_ID + "=?", new String[] { id });
		db.close();
	}

	/**
	 * Deletes just one row, the first one the unordered query returns, so which saved property
	 * goes is not set by insertion order. An empty table is left as it is.
	 */
	public void deleteProject() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor test = db.query(TABLE_CONTACTS, null, null, null, null, null,
				null);
		if (test.moveToFirst()) {
			db.delete(TABLE_CONTACTS, PROJECT_ID + "=?",
					new String[] { test.getString(test
							.getColumnIndex(PROJECT_ID)) });
		}
		test.close();
		db.close();
	}

	/**
	 * Clears every row but keeps the table, unlike onUpgrade, which drops it.
	 */
	public void deleteTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_CONTACTS, null, null);
		db.close();
	}

	/**
	 * The rowid is exposed as _id, which Android's CursorAdapter requires. The database is left
	 * open here because the returned Cursor still reads from it.
	 */
	public Cursor getAllProjects() {
		String Query = "SELECT rowid _id, * FROM " + TABLE_CONTACTS;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor results = db.rawQuery(Query, null);

		return results;
	}

	/**
	 * Fetches all rows just to count them; the count equals the number of saved properties.
	 */
	public int getCount() {
		int count = 0;
		String Query = "SELECT  rowid _id,* FROM " + TABLE_CONTACTS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor results = db.rawQuery(Query, null);
		count = results.getCount();
		AppLog.logInfo("SQL", "CDS " + results.getCount());
		results.close();
		db.close(); // Closing database connection
		return count;
	}

	/**
	 * The single ContentValues object is reused across iterations. This works because each pass
	 * overwrites the same set of columns, so nothing carries over from the previous item. res_com
	 * is never set here, so it stays NULL for these rows.
	 */
	public void insertFreshProjects(ArrayList<SRPTupleResidentialObject> list) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		// Caps the batch at 10 items: a list of 25 writes 10 rows, and a list of 3 writes 3.
		int tempSize = list.size() < 10 ? list.size() : 10;
		for (int i = 0; i < tempSize; i++) {

			values.put(PROJECT_ID, list.get(i).getPropId());

			values.put(PROJECT_NAME, list.get(i).getPropName());
			values.put(SIZE, list.get(i).getPropArea());
			values.put(PRICE, list.get(i).getPropPrice());
			values.put(LOCATION, list.get(i).getPropLocality());
			values.put(PROP_TYPE, list.get(i).getPropType());
			values.put(POST_DT, list.get(i).getPropPostingDate());
			values.put(OWNER_DEALER, list.get(i).getPropDealerClassValue());
			values.put(IF_OWNER, list.get(i).getPropDealerClass());
			values.put(DEALER_NAME, list.get(i).getPropDealerCompanyName());
			values.put(OWNER_NAME, list.get(i).getPropDealerCompanyName());
			values.put(NO_OF_BATHS_OR_WASH, list.get(i).getPropNumBaths());
			values.put(NO_OF_BEDS, list.get(i).getPropNumBeds());
			values.put(PH_NO, list.get(i).getPropDealerMobile());

			// An item whose id is already saved is rejected on its own, and the loop carries on
			// with the next item.
			db.insert(TABLE_CONTACTS, null, values);
		}
		db.close();
	}
}
