/*
 * Caches nearby localities (id, name, city and coordinates) in a table of the nearby_loc_db
 * database. It supports only a bulk insert inside one transaction and a full clear. A private
 * nested SQLiteOpenHelper creates the schema, and close() shuts it by running the same code as
 * finalize.
 */
package com.valrilix.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valrilix.app.model.LocalitiesModel;
import com.valrilix.app.utils.AppLog;

import java.util.Iterator;
import java.util.List;

public class NearbyDataBaseHelper {

	private DatabaseHandler dbHandler;
	private Context mContext;
	/**
	 * Resolves at runtime to the simple name of this instance's actual class.
	 */
	private final String TAG = getClass().getSimpleName();

	private String[] allLocalitiesColumns = { "locality_id", "locality_name",
			"city_id", "city_name", "latitude", "longitude" };

	public NearbyDataBaseHelper(Context context) {
		dbHandler = new DatabaseHandler(context);
	}

	/**
	 * Closes the helper, so the helper is also closed when the garbage collector finalizes this
	 * object.
	 */
	@Override
	protected void finalize() throws Throwable {

		dbHandler.close();
		super.finalize();
	}

	public void close() {
		try {
			// Calling finalize directly closes the helper; Object.finalize itself does nothing,
			// and any Throwable is logged rather than rethrown.
			finalize();
		} catch (Throwable e) {
			AppLog.logInfo(TAG, e.getMessage());
		}
	}
	
	public void deleteLocalitesTable() {
		
		AppLog.logInfo(TAG, "Deleting nearby Localities records...");
		SQLiteDatabase database = dbHandler.getWritableDatabase();
		// A null where clause deletes every row but keeps the table.
		database.delete(DatabaseHandler.TABLE_LOCALITIES_NAME, null, null);
		database.close();
		AppLog.logInfo(TAG, "Deleted records from nearby localities table");
	}

	// Returns the row id of the last inserted locality, or -1 if nothing was inserted.
	public long insertLocalitiesIntoTable(List<LocalitiesModel> nearbyLocalites) {

		SQLiteDatabase database = dbHandler.getWritableDatabase();

		// Holds only the result of the most recent insert.
		long insertid = 0;

		// One transaction wraps all the inserts, so they are committed together instead of row by
		// row.
		database.beginTransaction();
		try {

			Iterator<LocalitiesModel> iterator = nearbyLocalites.iterator();

			while (iterator.hasNext()) {

				LocalitiesModel localitiesModel = iterator.next();

				ContentValues values = new ContentValues();
				values.put("locality_id", localitiesModel.getId());
				values.put("locality_name", localitiesModel.getName());
				values.put("latitude", localitiesModel.getLatitude());
				values.put("longitude", localitiesModel.getLongitude());
				values.put("city_id", localitiesModel.getCityId());
				values.put("city_name", localitiesModel.getCityName());

				// insert returns -1 instead of throwing on a constraint failure, such as a null
				// locality name, and the loop moves on to the next item.
				insertid = database.insert(
						DatabaseHandler.TABLE_LOCALITIES_NAME, null, values);

			}

			database.setTransactionSuccessful();

		} catch (SQLException e) {
			AppLog.logInfo(TAG, e.getMessage());
		} finally {
			database.endTransaction();
		}

		// Example: with three localities where only the last has a null name, the first two are
		// committed but insertid is -1, so -1 is returned. An empty list leaves insertid at 0 and
		// also returns -1.
		if (insertid > 0) {
			database.close();
			return insertid;
		} else {
			database.close();
			return -1;
		}

	}

	private class DatabaseHandler extends SQLiteOpenHelper {

		public static final String DATABASE_NAME = "nearby_loc_db";
		public static final String TABLE_LOCALITIES_NAME = "nearby_localiteis_with_id";

		private static final int DATABASE_VERSION = 1;

		/**
		 * Only locality_name is NOT NULL, and there is no key, so repeated inserts store duplicate
		 * rows.
		 */
		private static final String TABLE_CREATE_LOCLITIES_SQL = "create table "
				+ TABLE_LOCALITIES_NAME
				+ "(locality_id text, locality_name text not null, city_id text, city_name text, "
				+ "latitude text, longitude text)";

		public DatabaseHandler(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(TABLE_CREATE_LOCLITIES_SQL);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCALITIES_NAME);
			onCreate(db);

		}

	}

}
