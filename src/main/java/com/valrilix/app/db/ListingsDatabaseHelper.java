/*
 * Stores listings (id, name, expiry date, quantity, code) in the listings table of a separate
 * listings.db database and reads them back as Listing objects. All SQL goes through a private
 * nested helper that shadows the package's DatabaseHandler class. Each operation gets a connection
 * from that helper and closes it before returning, so no connection stays open between calls.
 */
package com.valrilix.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valrilix.app.model.Listing;
import com.valrilix.app.utils.AppLog;

import java.util.ArrayList;

/**
 * Wraps its own private "listings.db" helper, which is separate from
 * com.valrilix.app.db.DatabaseHandler.
 */
public class ListingsDatabaseHelper {

	private static final String TAG = "ListingsDatabaseHelper";
	/**
	 * Refers to the nested DatabaseHandler below, not the package class of the same name.
	 */
	private DatabaseHandler dbHandler;
	/**
	 * Held only to build the helper.
	 */
	private Context mContext;

	public ListingsDatabaseHelper(Context context) {
		mContext = context;
		dbHandler = new DatabaseHandler(mContext);
	}

	private SQLiteDatabase getReadableDatabase() {
		return dbHandler.getReadableDatabase();
	}

	private SQLiteDatabase getWritableDatabase() {
		return dbHandler.getWritableDatabase();
	}

	/**
	 * Closes the helper and any database it still holds open; the next operation reopens it.
	 */
	public void close() {
		dbHandler.close();
	}
	
	public void clearListings() {
		SQLiteDatabase db = getWritableDatabase();
		// Removes every row but keeps the table.
		db.delete(DatabaseHandler.TABLE_NAME, null, null);
		db.close();
	}

	/**
	 * select listing_id, listing_name, listing_exp_dt, listing_qty,
	 * listing_code from listings
	 * 
	 */
	public ArrayList<Listing> getAllListings() {
		ArrayList<Listing> listingsList = new ArrayList<Listing>();
		Listing listing = null;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"SELECT listing_id, listing_name, listing_exp_dt, listing_qty,"
								+ " listing_code FROM listings", null);
		cursor.moveToFirst();

		// On an empty table moveToFirst fails and this check skips the loop, so an empty list is
		// returned.
		if (cursor.getCount() > 0) {

			do {
				listing = new Listing();
				// Every column is read as a string, quantity included.
				listing.setListingId(cursor.getString(cursor
						.getColumnIndex("listing_id")));
				listing.setListingName(cursor.getString(cursor
						.getColumnIndex("listing_name")));
				listing.setExpiryDate(cursor.getString(cursor
						.getColumnIndex("listing_exp_dt")));
				listing.setQuantity(cursor.getString(cursor
						.getColumnIndex("listing_qty")));
				listing.setCode(cursor.getString(cursor
						.getColumnIndex("listing_code")));
				listingsList.add(listing);

			} while (cursor.moveToNext());

		}
		// The cursor is closed before the database.
		cursor.close();
		db.close();
		return listingsList;
	}
	/**
	 * insert into listings(listing_id, listing_name, listing_exp_dt,
	 * listing_qty, listing_code) values(listingId, listingName,
	 * listingExpiryDate, quantity, code);
	 */
	public long insertListing(String listingId, String listingName,
			String listingExpiryDate, String quantity, String code) {

		SQLiteDatabase db = getWritableDatabase();
		long rowId = -1;

		// The transaction is marked successful whether or not the row was added.
		// SQLiteDatabase.insert returns -1 on failure instead of throwing, and in that case rowId
		// stays -1.
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("listing_id", listingId);
			values.put("listing_name", listingName);
			values.put("listing_exp_dt", listingExpiryDate);
			values.put("listing_qty", quantity);
			values.put("listing_code", code);
			// All five columns are NOT NULL, so any null argument makes this insert return -1. The
			// table has no key, so the same listing can be inserted more than once, each time with
			// a new rowid.
			rowId = db.insert(DatabaseHandler.TABLE_NAME, null, values);
			db.setTransactionSuccessful();

		} catch (SQLException e) {

			AppLog.logInfo(TAG, e.getMessage());

		} finally {

			// endTransaction commits only if setTransactionSuccessful was reached; otherwise it
			// rolls back.
			db.endTransaction();

		}
		db.close();
		return rowId;
	}

	private class DatabaseHandler extends SQLiteOpenHelper {
		private static final String TABLE_NAME = "listings";
		private static final String DB_NAME = "listings.db";
		private static final String SQL = "CREATE TABLE " + TABLE_NAME
				+ "(listing_id text not null, listing_name text not null, "
				+ "listing_exp_dt text not null, listing_qty text not null, listing_code text not null)";
		private static final int VERSION = 1;

		public DatabaseHandler(Context context) {
			super(context, DB_NAME, null, VERSION);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// A version change drops all stored listings before the table is recreated.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);

		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(SQL);

		}

	}

}
