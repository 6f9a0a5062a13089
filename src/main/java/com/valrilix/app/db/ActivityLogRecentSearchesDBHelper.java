/*
 * Keeps recent searches in a savedSearches table in its own SQLite database, one row per distinct
 * search-params string, each labelled with a prefix chosen from the search type and two
 * AppConstants flags. The shorter saveSearch overloads end in the five-argument one, which strips
 * a leading count segment, adds the prefix and inserts or replaces the row. Reads either hand back
 * an open cursor, which the caller closes before releasing the database with closeDB, or build a
 * list of models newest first. Any version change drops all saved searches.
 */
package com.valrilix.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.google.gson.Gson;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.ActivityLogRecentSearchesModel;
import com.valrilix.app.model.SearchParamsModel;
import com.valrilix.app.utils.AppLog;

import java.util.ArrayList;
import java.util.List;

public class ActivityLogRecentSearchesDBHelper extends SingletonDBhelper implements BaseColumns {

	public static final String RESCOM = "rescom";
	public static final String SEARCHCITY = "searchcity";
	public static final String TIMESTAMP = "timestamp";
	public static final String SEARCHPARAMS = "searchparams";
	public static final String SEARCHSTRING = "searchstring";
	public static final String SEARCHURL = "searchurl";
	public static final String SEARCHTYPE = "searchtype";
	public static final String SEARCH_MODE = "mode";
	private static final int DATABASE_VERSION = 6;
	private static final String SAVE_SEARCH_TABLE = "savedSearches";

	private static final String DATABASE_NAME = getDatabaseLabel();

	public ActivityLogRecentSearchesDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SEARCHPARAMS is UNIQUE, so saving the same params again replaces the earlier row with a
		// new _id and timestamp.
		String query = "CREATE TABLE " + SAVE_SEARCH_TABLE
		    + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + SEARCHURL
		    + " TEXT NOT NULL, " + SEARCHPARAMS + " TEXT NOT NULL UNIQUE, "
		    + SEARCHSTRING + " TEXT, " + SEARCHTYPE + " TEXT, " + SEARCHCITY
		    + " TEXT, " + RESCOM + " TEXT, " + SEARCH_MODE + " TEXT, "
		    + TIMESTAMP + " DATE DEFAULT " + "(datetime('now','localtime')))";
		db.execSQL(query);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + SAVE_SEARCH_TABLE);
		onCreate(db);
	}
	/**
	 * A type of "np" always gives "NEW PROJECT - ". Otherwise EMPTY_TEXT_A "R" or "C" gives "RENT
	 * - " or "LEASE - ", provided EMPTY_TEXT_B is not "S". All other cases give "BUY - ".
	 */
	private String appendPrefix(String type){
        String prefix;
        if (type.equals("np")) {
            prefix = "NEW PROJECT - ";
        } else if (AppConstants.EMPTY_TEXT_A.equalsIgnoreCase("R") && !AppConstants.EMPTY_TEXT_B.equalsIgnoreCase("S")) {
            prefix = "RENT - ";
        } else if (AppConstants.EMPTY_TEXT_A.equalsIgnoreCase("C") && !AppConstants.EMPTY_TEXT_B.equalsIgnoreCase("S")) {
            prefix = "LEASE - ";
        }else{
            prefix = "BUY - ";
        }
        return prefix;
    }
	public void saveSearch(String searchResultText, String param,String type,String city) {
		// Every save through this overload stores the same params value. Under the UNIQUE
		// constraint, each such save replaces the previous one made this way.
		saveSearch(searchResultText, param,type,city, "");
	}

	public long saveSearch(String searchResultText, String param,String type,String city,
	    SearchParamsModel searchParamsModel) {
		
		Gson gson = new Gson();
		// The model is stored as JSON, and getObjectListFromCursor parses it back into a
		// SearchParamsModel.
		String searchParamsModelString = gson.toJson(searchParamsModel);
		return saveSearch(searchResultText, param,type,city, searchParamsModelString);
	}

	public long saveSearch(String searchResultText, String param,String type,String city,
	    String searchParams) {
		ContentValues cv = new ContentValues();
		long resultOfInsert = -1;
		try {
			SQLiteDatabase sqLiteDatabase = openDatabase();
			// Null text, or text of length 2 or less, is not saved, and the method returns -1.
			if (searchResultText != null && searchResultText.length() > 2) {
                // For example, "25 | 2 BHK flats" becomes "2 BHK flats", and the label then
                // becomes "BUY - 2 BHK flats" when the buy prefix applies.
                String text = removeCount(searchResultText);
                cv.put(SEARCHSTRING, appendPrefix(type)+text);
                cv.put(SEARCHPARAMS, searchParams);
                cv.put(SEARCHURL, param);
                cv.put(SEARCHTYPE, type);
                cv.put(SEARCHCITY, city);
                cv.put(RESCOM, AppConstants.EMPTY_TEXT_A);
                cv.put(SEARCH_MODE, AppConstants.EMPTY_TEXT_B);
					resultOfInsert = sqLiteDatabase
					    .insertWithOnConflict(SAVE_SEARCH_TABLE, null, cv,
					        SQLiteDatabase.CONFLICT_REPLACE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
		}
		return resultOfInsert;
	}

	private String removeCount(String text) {
		// Without a "|", indexOf returns -1, so the substring starts at 0 and the whole text is
		// kept, trimmed.
		int start = text.indexOf("|");
		text = text.substring(start + 1, text.length());

		return text.trim();
	}

	public void overrideLastHomePageSearch(String searchResultText,
	    String paramString,String type,String city, SearchParamsModel searchParamsModel,
	    long rowIdOfLastHomePageSearch) {
		// The delete and the save each open and close the database separately, so they are not one
		// transaction.
		removeSearch(String.valueOf(rowIdOfLastHomePageSearch));
		saveSearch(searchResultText, paramString,type,city, searchParamsModel);
	}

	public void removeSearch(String id) {
		String query = "DELETE FROM " + SAVE_SEARCH_TABLE + " WHERE "
		    + _ID + " = ?";
		AppLog.logInfo("ACTIVITY LOG", "query = "+query);
		try {
			SQLiteDatabase sqLiteDatabase = openDatabase();
			sqLiteDatabase.execSQL(query, new Object[]{id});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
		}
	}

    public void removeSearches(String collectionOfIds) {
        // collectionOfIds is placed directly into the SQL and must already be a comma-separated id
        // list such as "3,7,9".
        String query = "DELETE FROM " + SAVE_SEARCH_TABLE + " WHERE "
                + _ID + " in (" + collectionOfIds +")";
        AppLog.logInfo("ACTIVITY LOG", "query = "+query);
        try {
            SQLiteDatabase sqLiteDatabase = openDatabase();
            sqLiteDatabase.execSQL(query);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

	/**
	 * Pairs with getAllSearches, which leaves the database open for its returned cursor.
	 */
	public void closeDB() {
		closeDatabase();
	}

	/**
	 * The database stays open so the cursor remains readable. The result is null if the query
	 * throws.
	 */
	public Cursor getAllSearches() {
		Cursor cursor = null;
		try {
			SQLiteDatabase sqLiteDatabase = openDatabase();
			String query = "SELECT * FROM " + SAVE_SEARCH_TABLE+" ORDER BY "+TIMESTAMP+" DESC";
			cursor = sqLiteDatabase.rawQuery(query, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	public List<ActivityLogRecentSearchesModel> fetchCompleteData() {

		Cursor cursor = null;
		// The city column is not selected, so the built models carry no city.
		String columns [] = { _ID, SEARCHSTRING, SEARCHPARAMS,SEARCHURL,SEARCHTYPE,RESCOM,SEARCH_MODE,TIMESTAMP };
		List<ActivityLogRecentSearchesModel> searchList = null;
		
		try {
			SQLiteDatabase sqLiteDatabase = openDatabase();
			cursor = sqLiteDatabase.query(SAVE_SEARCH_TABLE, columns, null, null, null, null, TIMESTAMP + " DESC");
			searchList = getObjectListFromCursor(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
			closeDatabase();
		}

		return searchList;
	}
	 
	private void closeCursor(Cursor cursor){
		if(cursor != null){
			cursor.close();
		}
	}

	private List<ActivityLogRecentSearchesModel> getObjectListFromCursor(
	    Cursor cursor) {
		List<ActivityLogRecentSearchesModel> objectList = new ArrayList<ActivityLogRecentSearchesModel>();
		if (cursor != null) {
			Gson gson = new Gson();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ActivityLogRecentSearchesModel recentSearchesModel = new ActivityLogRecentSearchesModel();
				recentSearchesModel.setSearchParams(cursor.getString(cursor
				    .getColumnIndex(SEARCHPARAMS)));
				recentSearchesModel.setSearchParamsModel(gson.fromJson(
				    cursor.getString(cursor.getColumnIndex(SEARCHPARAMS)),
				    SearchParamsModel.class));
				recentSearchesModel.setSearchType(cursor.getString(cursor
				    .getColumnIndex(SEARCHTYPE)));
				recentSearchesModel.setURL(cursor.getString(cursor.
				    getColumnIndex(SEARCHURL)));
				// The stored search mode is what fills the model's buy/rent field.
				recentSearchesModel.setBuyRent(cursor.getString(cursor
				    .getColumnIndex(SEARCH_MODE)));
				recentSearchesModel.setResCom(cursor.getString(cursor
				    .getColumnIndex(RESCOM)));
				recentSearchesModel.setID(cursor.getInt(cursor
				    .getColumnIndex(_ID)));
                recentSearchesModel.setTimestamp(cursor.getString(cursor
                        .getColumnIndex(TIMESTAMP)));
				// Every row loaded from the database starts unselected.
				recentSearchesModel.setSelected(false);
				objectList.add(recentSearchesModel);
				cursor.moveToNext();
			}
		}
		return objectList;
	}

	private static String getDatabaseLabel() {

		String dataBaseLabel = "savesearchSuggestorManager";

		return dataBaseLabel;
	}

	public int getCount() {
		Cursor c;
		SQLiteDatabase database = null;

		int NOR=-1;
		String query;

		try {
			database = openDatabase();
			// Only the row count is used, so the selected columns do not matter here.
			query = "SELECT  rowid _id," + "* FROM " + SAVE_SEARCH_TABLE;
			c = database.rawQuery(query, null);
			NOR = c.getCount();
			AppLog.logInfo("SQL", "CDS " + c.getCount());
			c.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
		}


		return(NOR);
	}

	private void printExistingIds() {
		try {
			SQLiteDatabase database = openDatabase();

			String query = "SELECT " + _ID + " FROM " + SAVE_SEARCH_TABLE;
			Cursor c = database.rawQuery(query, null);
			c.moveToFirst();

            String PropertyIDData;
			// The getCount guard skips reading from an empty cursor, and the isLast break ends the
			// loop after the final row.
			while(c.getCount() > 0){
				PropertyIDData = c.getString(c.getColumnIndex(_ID));
				AppLog.logInfo("ACTIVITY LOG", PropertyIDData);

				if(c.isLast()){
					break;
				}
				c.moveToNext();
			}

			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
		}
	}
}
