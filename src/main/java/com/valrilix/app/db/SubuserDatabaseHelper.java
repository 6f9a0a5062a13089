/*
 * Stores subuser rows (id, email, name) in a private SQLite database through an inner
 * SQLiteOpenHelper. insertSubUserData and clearTable each open a writable database, act and close
 * it. getSubusers reads every row into SubUserModel objects, and close releases the helper.
 */
package com.valrilix.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.valrilix.app.model.SubUserModel;
import com.valrilix.app.utils.Logger2;

import java.util.ArrayList;

public class SubuserDatabaseHelper {
	private DatabaseHandler dbHandler;
	private Context mContext;
	/**
	 * Columns are read back by name in getSubusers, so their order here does not affect the
	 * mapping.
	 */
	private String[] allColumns = new String[] {
			DatabaseHandler.SubUserColumns.ID,
			DatabaseHandler.SubUserColumns.EMAIL,
			DatabaseHandler.SubUserColumns.NAME };

	public SubuserDatabaseHelper(Context context) {
		mContext = context;
		dbHandler = new DatabaseHandler(mContext);
	}

	/**
	 * Saves SubUser Details in database(one time)
	 * 
	 * @param subUserId
	 * @param subuserMail
	 * @param subUserName
	 * @return row id of the inserted row, or -1 on failure
	 */
	public long insertSubUserData(String subUserId, String subuserMail,
			String subUserName) {
		long rowInsert = -1;
		SQLiteDatabase sqLiteDatabase = dbHandler.getWritableDatabase();
		sqLiteDatabase.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			// The table has no unique key, so calling this twice with the same id stores two rows.
			values.put(DatabaseHandler.SubUserColumns.ID, subUserId);
			values.put(DatabaseHandler.SubUserColumns.EMAIL, subuserMail);
			values.put(DatabaseHandler.SubUserColumns.NAME, subUserName);
			// SQLiteDatabase.insert reports failures such as a null in a NOT NULL column by
			// returning -1 instead of throwing, and the transaction is still marked successful.
			rowInsert = sqLiteDatabase.insert(
					DatabaseHandler.SubUserColumns.TABLE_NAME, null, values);

			sqLiteDatabase.setTransactionSuccessful();
		} catch (SQLiteException e) {
			Logger2.logInfo(this.getClass().getSimpleName(), e.getMessage());
		} finally {
			sqLiteDatabase.endTransaction();
		}

		// The database is closed after the transaction ends, on both success and failure.
		sqLiteDatabase.close();
		// Insert the new row, returning the row id of the new row
		return rowInsert;

	}

	/**
	 * clear all records from database
	 */
	public void clearTable() {
		// Deletes every row but keeps the table; the next call reopens the database closed here.
		SQLiteDatabase db = dbHandler.getWritableDatabase();
		db.delete(DatabaseHandler.SubUserColumns.TABLE_NAME, null, null);
		db.close();
	}

	/**
	 * Getsubuserdetails from database
	 * 
	 * @return
	 */
	public ArrayList<SubUserModel> getSubusers() {
		ArrayList<SubUserModel> SubUserList = new ArrayList<SubUserModel>();
		SQLiteDatabase db = dbHandler.getReadableDatabase();
		// An empty table gives an empty list; the cursor is closed before returning.
		Cursor dbCursor = db.query(DatabaseHandler.SubUserColumns.TABLE_NAME,
				allColumns, null, null, null, null, null);
		dbCursor.moveToFirst();
		if (dbCursor.getCount() > 0) {
			do {
				SubUserModel subUserModel = new SubUserModel(
						dbCursor.getString(dbCursor
								.getColumnIndex(DatabaseHandler.SubUserColumns.ID)),
						dbCursor.getString(dbCursor
								.getColumnIndex(DatabaseHandler.SubUserColumns.EMAIL)),
						dbCursor.getString(dbCursor
								.getColumnIndex(DatabaseHandler.SubUserColumns.NAME)));
				SubUserList.add(subUserModel);
			} while (dbCursor.moveToNext());

		}
		dbCursor.close();
		return SubUserList;
	}
	
	/**
	 * Closes the helper's open database, if any; later calls reopen it through getWritableDatabase
	 * or getReadableDatabase.
	 */
	public void close(){
		dbHandler.close();
	}

	/**
	 * All three columns are NOT NULL text and there is no primary key, so rows are told apart only
	 * by their contents.
	 */
	private class DatabaseHandler extends SQLiteOpenHelper {

		public static final String DB_NAME = "subuser.db";

		/**
		 * onUpgrade runs only when this is raised above the version of an installed database.
		 */
		private static final int VERSION = 1;

		public static final String TABLE_NAME = "subuser";

		private static final String SQL =

		"CREATE TABLE " + TABLE_NAME + "(" + SubUserColumns.ID
				+ " text not null, " + SubUserColumns.EMAIL + " text not null, "
				+ SubUserColumns.NAME + " text not null" + ")";

		public DatabaseHandler(Context context) {
			super(context, DB_NAME, null, VERSION);
		}

		@Override
		public void onUpgrade(SQLiteDatabase sqlitedatabase, int paramInt1,
				int paramInt2) {
			Logger2.logError(this.getClass().getSimpleName(),
					"Upgrading database from version " + paramInt1 + " to "
							+ paramInt2 + ", which will destroy all old data");
			sqlitedatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		}

		@Override
		public void onCreate(SQLiteDatabase sqlitedatabase) {
			sqlitedatabase.execSQL(SQL);
		}

		/**
		 * Both TABLE_NAME constants hold the same value. Create and drop use the handler's, while
		 * insert, delete and query use this one, so the two must stay equal.
		 */
		private class SubUserColumns {

			public static final String ID = "subuser_id";
			public static final String EMAIL = "subuser_email";
			public static final String NAME = "subuser_name";
			public static final String TABLE_NAME = "subuser";
		}

	}

}
