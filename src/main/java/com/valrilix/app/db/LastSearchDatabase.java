/*
 * Remembers the last search parameters for each search type in the lastSearchSuggestorManager
 * database, keeping one row per type. saveSearchParams deletes any row for the type and then
 * inserts the new parameters. getSearchParams reads them back, or returns null when none are
 * stored. Every public method opens the database and closes it before returning.
 */
package com.valrilix.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valrilix.app.utils.AppLog;

public class LastSearchDatabase extends SQLiteOpenHelper {

	
	/**
	 * Joins the two parts into the name lastSearchSuggestorManager.
	 */
	private static String getDatabaseLabel(){
		String dbPrefix = "lastSearch";
		return dbPrefix + "SuggestorManager";
		
	}
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = getDatabaseLabel();

	// Last searches table name
	private static final String LAST_SEARCHES = "lastSearches";

	// Last searches table column names
	private static final String SEARCHPARAMS = "searchParams";
	private static final String TYPE = "searchType";

	public LastSearchDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// The primary key is the pair (searchParams, searchType), so one row per type is kept only
		// because saveSearchParams deletes before inserting. STRING is not one of SQLite's type
		// names, so under SQLite's affinity rules searchType gets NUMERIC affinity.
		String CREATE_LAST_SEARCHES_TABLE = "CREATE TABLE " + LAST_SEARCHES + "(" + SEARCHPARAMS
				+ " TEXT, " + TYPE + " STRING, PRIMARY KEY (" + SEARCHPARAMS
				+ " , " + TYPE + "))";
		
		db.execSQL(CREATE_LAST_SEARCHES_TABLE);
	}
	
	private void deleteLastSearches(String searchType) {
		
		SQLiteDatabase db = this.getWritableDatabase();
		// Because of the count check, the delete runs only when the type has rows.
		if(getSizeofDb(db, searchType) >= 1) {
			db.delete(LAST_SEARCHES, TYPE + "=?", 
					new String[]{searchType});
		}
		db.close();
		
	}

	public void deleteLastSearches() {
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(LAST_SEARCHES, null, null
				);
		try{
		db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		}
	
	private int getSizeofDb(SQLiteDatabase db, String searchType) {

		String query = "SELECT count(*) FROM " + LAST_SEARCHES + " WHERE " + TYPE + " = ?";
		// String.valueOf turns a null type into the text "null", which is then matched as a
		// literal value.
		Cursor c = db.rawQuery(query, new String[] { String.valueOf(searchType) });
		// count(*) always returns exactly one row, so moveToFirst succeeds even when nothing
		// matches.
		c.moveToFirst();
	    int r = c.getInt(0);
	    AppLog.logWarning("rows", "::"+r+"::::"+query);
	    c.close();
	    return r;
	}
	
	public String getSearchParams(String searchType) {
		SQLiteDatabase db = this.getReadableDatabase();
		String searchParams = null;
		
		// Checking the count first ensures the cursor below has at least one row before getString
		// is called.
		if(getSizeofDb(db, searchType) < 1) {
			db.close();
			return searchParams;
		}

		String query = "SELECT " + SEARCHPARAMS + " FROM " + LAST_SEARCHES
				+ " WHERE " + TYPE + " = ?";

		AppLog.logWarning("query", "::" + query);
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(searchType) });
		cursor.moveToFirst();

		// If several rows existed for the type, only the first would be returned.
		searchParams = cursor.getString(cursor
				.getColumnIndex(SEARCHPARAMS));
		
		if (cursor.getCount() < 1)// No rows
		{
			searchParams = null;
			cursor.close();
			db.close();
			return null;
		}
		
		cursor.close();
		db.close();
		return searchParams;
	}

	
	public void saveSearchParams(String searchType, String searchParams) {
		// deleteLastSearches closes the database it used, so getWritableDatabase below opens a new
		// connection.
		deleteLastSearches(searchType);
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(TYPE, searchType);
		values.put(SEARCHPARAMS, searchParams);

		AppLog.logWarning("Type and apiQueryParams", ":::" + TYPE + SEARCHPARAMS);
		// Inserting Row
		db.insertWithOnConflict(LAST_SEARCHES, null, values, SQLiteDatabase.CONFLICT_IGNORE);
		db.close(); // Closing database connection
	}
	
	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + LAST_SEARCHES);

		// Create tables again
		onCreate(db);
	}
	
}
