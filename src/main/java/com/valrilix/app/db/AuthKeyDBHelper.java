/*
 * Moves a stored key out of a single-table SQLite database: the constructor reads the first row's
 * name, decrypts it with CryptoHelper, and copies it into key-value storage under "AUTHKEY". After
 * a non-empty read it deletes the database file; otherwise it logs a database error.
 */
package com.valrilix.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.CryptoHelper;

public class AuthKeyDBHelper extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 2;
	public static final String DATABASE_NAME = "AuthKeyManager";
	private static final String TABLE_AUTHKEY = "AuthKey";
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private Context mContext;
	
	public AuthKeyDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
		// Runs during construction; null from an empty table and "" from a failure both take the
		// error branch.
		String authKey = GetAuthKey();
		if (!AppUtils2.isStringEmpty(authKey)) {
			AppUtils.storeKeyValue("AUTHKEY", authKey);
			// Once the file is deleted, a later construction recreates an empty table through
			// onCreate, reads null and logs the error.
			mContext.deleteDatabase(DATABASE_NAME);
		} else {
			AppUtils2.logDbError(" DB_ERROR: AuthKeyDB copying failed to Shared Preference ");
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_AUTHKEY + "(" + KEY_ID
				+ " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Returns the decrypted first stored name, or null when the table is empty. On any exception
	 * it returns "", and in that case the cursor and the database are closed as well.
	 */
	public String GetAuthKey() {

		CryptoHelper helper = new CryptoHelper();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {

			// Creates the file and runs onCreate if it is absent, so a first run finds an empty
			// table and returns null.
			db = this.getReadableDatabase();

			String selectQuery = "select " + KEY_NAME + " from " + TABLE_AUTHKEY
					+ " limit 1";

			cursor = db.rawQuery(selectQuery, null);
			String result = null;

			if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
				result = new String(helper.decrypt(cursor.getString(cursor.getColumnIndex(KEY_NAME))));
			}

			cursor.close();
			db.close();

			return result;
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}

			return "";
		}
	}

}
