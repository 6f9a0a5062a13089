/*
 * Keeps a capped log of viewed projects in SQLite, one row per project id, holding the project as
 * ProjectModelOffline JSON plus a local-time view timestamp. insertData writes or replaces a row
 * and then trims the oldest rows once the count passes MAX_ROWS_ALLOWED. Reads either take the
 * newest views inside a time window, or join every view with an attached EOI database to add a
 * contacted flag and a note. Public methods open the shared database with openDatabase and release
 * it with closeDatabase in a finally block. Upgrading from version 2 to 3 rewrites the stored JSON
 * in place instead of dropping the table.
 */
package com.valrilix.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.google.gson.Gson;
import com.valrilix.app.model.ProModelOffline;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.ProjectModelOffline;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ActivityLogNPPDViewsHelper extends SingletonDBhelper implements BaseColumns {

	public ActivityLogNPPDViewsHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		// PROJECT_ID is UNIQUE so the CONFLICT_REPLACE insert keeps one row per project; the
		// timestamp default is local time as "yyyy-MM-dd HH:mm:ss" text, the same format
		// fetchLatestViewedProjs compares against.
		db.execSQL("CREATE TABLE " + TABLE_NAME + " ( " +
				_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
				JSON_OBJECT_STRING + " TEXT NOT NULL, " +
				PROJECT_ID + " TEXT NOT NULL UNIQUE, " +
				TIMESTAMP + " DATE DEFAULT (datetime('now','localtime')) " +
				") ");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the 2 to 3 step keeps data; any other version pair drops the table and every logged
		// view is lost.
		if (oldVersion == 2 && newVersion == 3) {
			final boolean isOldTableExists = DBUtils.isTableExists(db, TABLE_NAME);

			AppLog.logWarning("SUNIL", "isOldTableExists:" + isOldTableExists);

			if (isOldTableExists) {
				moveDataFromOldTable(db);
			}

		} else {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}

	/**
	 * Reads each row newest first, parses its JSON as ProjectModel, wraps it in
	 * ProjectModelOffline and writes it back keyed on its project id. Any exception ends the loop
	 * and is only printed, so rows after the failing one keep their old JSON, and setVersion is
	 * reached only when the loop completes.
	 */
	private void moveDataFromOldTable(SQLiteDatabase db) {
		Cursor c = null;
		try {
			final String[] columns = {JSON_OBJECT_STRING, PROJECT_ID};
			c = db.query(TABLE_NAME, columns, null, null, null, null, TIMESTAMP + " DESC");
			if (c != null) {
				Gson gson = new Gson();
				c.moveToFirst();

				int count = 1;
				while (!c.isAfterLast()) {
					String jsonObjectString = c.getString(c.getColumnIndex(ActivityLogNPPDViewsHelper.JSON_OBJECT_STRING));
					final ProjectModel projectModel = gson.fromJson(jsonObjectString, ProjectModel.class);

					final ContentValues cv = new ContentValues();
					cv.put(ActivityLogNPPDViewsHelper.JSON_OBJECT_STRING, gson.toJson(new ProjectModelOffline(projectModel)));

					db.update(TABLE_NAME, cv, PROJECT_ID + "=?", new String[]{c.getString(c.getColumnIndex(PROJECT_ID))});
					c.moveToNext();

					AppLog.logWarning("SUNIL", "row updated:" + count);
					count++;
				}

				db.setVersion(DB_VERSION);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(c);
		}
	}

	/**
	 * The project id comes from the ProjectModel built by AppUtils2.toProjectModel, while the
	 * stored JSON is the offline model itself. REPLACE deletes the old row and inserts a new one
	 * without a timestamp, so the default sets it to now and a repeated view moves the project to
	 * the newest position.
	 */
	public void insertData(ProjectModelOffline projectModelOffline) {
		final ProjectModel projectModel = AppUtils2.toProjectModel(projectModelOffline);

		final Gson gson = new Gson();
		final String jsonObjectString = gson.toJson(projectModelOffline);

		ContentValues cv = new ContentValues();
		cv.put(JSON_OBJECT_STRING, jsonObjectString);
		cv.put(PROJECT_ID, projectModel.getProjId());

		try {
			SQLiteDatabase database = openDatabase();
			database.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);

			final int rows = getNoOfRows(database);
			// Deletes every row whose timestamp equals the minimum, so rows sharing that second
			// all go. Example with the default of 100: an insert that brings the count to 101
			// removes the oldest row and the count returns to 100.
			if (rows > MAX_ROWS_ALLOWED) {
				String where = TIMESTAMP + " = (SELECT Min(" + TIMESTAMP + ") FROM " + TABLE_NAME + ")";
				int rowsAffected = database.delete(TABLE_NAME, where, null);
				AppLog.logInfo("ACTIVITY", "rowsAffected = " + rowsAffected);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
		}
	}

	/**
	 * Returns -1 when opening or counting throws.
	 */
	public long getAllCount() {
		long l = -1;
		try {
			SQLiteDatabase sqLiteDatabase = openDatabase();
			l = DatabaseUtils.queryNumEntries(sqLiteDatabase, TABLE_NAME);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
		}
		return l;
	}

	public List<ProModelOffline> fetchLatestViewedProjs(long durationAgoToFetch, int limit) {
		// Example: a duration of 86400000 ms selects rows viewed in the last 24 hours.
		final long fetchDate = System.currentTimeMillis() - durationAgoToFetch;
		Cursor cursor = null;
		try {
			// Formatted in the default time zone to match the localtime default; the fixed-width,
			// most-significant-first text lets the string comparison order like dates.
			final SimpleDateFormat mask = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			final String selection = TIMESTAMP + " >= ?";
			String selectionArgs[] = { mask.format(fetchDate)};

			final SQLiteDatabase db = openDatabase();
			cursor = db.query(TABLE_NAME, null, selection, selectionArgs, null, null, TIMESTAMP + " DESC", String.valueOf(limit));
			// Rows come newest first, at most limit of them; an exception makes the method return
			// null, while no matching rows give an empty list.
			return parseCursor(cursor);

		} catch (Exception e) {
			AppLog.logDebug("ActivityLogNpPdViewHelper", e.getMessage());

		} finally {
			closeDatabase();
			closeCursor(cursor);
		}
		return null;
	}

	/**
	 * Each row becomes a ProjectModelOffline carrying the row's timestamp, wrapped as not
	 * contacted and with no note.
	 */
	private List<ProModelOffline> parseCursor(final Cursor cursor) {
		final List<ProModelOffline> list = new ArrayList<>();

		if (cursor != null) {
			final Gson gson = new Gson();
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				String jsonObjectString = cursor.getString(cursor.getColumnIndex(ActivityLogNPPDViewsHelper.JSON_OBJECT_STRING));
				final ProjectModelOffline projectModel = gson.fromJson(jsonObjectString, ProjectModelOffline.class);

				final String timestamp = cursor.getString(cursor.getColumnIndex(ActivityLogNPPDViewsHelper.TIMESTAMP));
				projectModel.setTimestamp(timestamp);

				list.add(new ProModelOffline(projectModel, false, null));
			}
		}

		return list;
	}

	public List<ProModelOffline> fetchCompleteData() {
		List<ProModelOffline> proModelOfflineList = null;

		Cursor cursor = null;
		try {
			SQLiteDatabase database = openDatabase();
			// The EOI database must be attached under EOI_DB_ALIAS before the join query can name
			// its tables; null is returned when any step throws.
			DBUtils.attachDatabase(database, "ACTIVITY_LOG_NP_PD_EOI_DB", EOI_DB_ALIAS);

			cursor = database.rawQuery(getQueryToGetProjects(), null);
			proModelOfflineList = getObjectListFromCursor(cursor);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
			closeDatabase();
		}

		return proModelOfflineList;
	}

	public void removeData(String[] idArray) {
		try {
			// One placeholder per id; an empty array yields "in ()".
			String where = PROJECT_ID + " in (" + makePlaceholders(idArray.length) + ")";
			SQLiteDatabase database = openDatabase();
			int noOfRows = database.delete(TABLE_NAME, where, idArray);

			AppLog.logInfo("ACTIVITY", "NOR = " + noOfRows + " ; idString = " + idArray.toString());

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase();
		}
	}

	/**
	 * Example: len 3 gives "?,?,?", exactly the 3*2-1 = 5 characters reserved.
	 */
	private String makePlaceholders(int len) {
		if (len < 1) {
			// It will lead to an invalid query anyway ..
			return "";
		} else {
			StringBuilder sb = new StringBuilder(len * 2 - 1);
			sb.append("?");
			for (int i = 1; i < len; i++) {
				sb.append(",?");
			}
			return sb.toString();
		}
	}

	public int getMAX_ROWS_ALLOWED() {
		return MAX_ROWS_ALLOWED;
	}

	/**
	 * Expects the CONTACT and NOTE columns produced by getQueryToGetProjects. A project counts as
	 * contacted when CONTACT is non-null and non-empty; note is null when no EOI row matched.
	 */
	private List<ProModelOffline> getObjectListFromCursor(final Cursor cursor) {
		List<ProModelOffline> proModelOfflineList = new ArrayList<>();

		if (cursor != null) {
			final Gson gson = new Gson();
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				String jsonObjectString = cursor.getString(cursor.getColumnIndex(ActivityLogNPPDViewsHelper.JSON_OBJECT_STRING));
				final ProjectModelOffline projectModel = gson.fromJson(jsonObjectString, ProjectModelOffline.class);

				final String timestamp = cursor.getString(cursor.getColumnIndex(ActivityLogNPPDViewsHelper.TIMESTAMP));
				projectModel.setTimestamp(timestamp);

				String contactId = cursor.getString(cursor.getColumnIndex("CONTACT"));
				boolean isContact = contactId != null && contactId.length() != 0;

				String note = cursor.getString(cursor.getColumnIndex("NOTE"));

				proModelOfflineList.add(new ProModelOffline(projectModel, isContact, note));
			}
		}

		return proModelOfflineList;
	}

	private ArrayList<String> getProjIdsFromCursor(final Cursor cursor) {
		if (cursor != null) {
			ArrayList<String> projIdsList = new ArrayList<>();
			int colIdx = cursor.getColumnIndex(ActivityLogNPPDViewsHelper.PROJECT_ID);

			while (cursor.moveToNext()) {
				projIdsList.add(cursor.getString(colIdx));
			}
			return projIdsList;
		}
		return null;
	}

	public int getContactedNpPdCount() {
		try {
			// Counts every row of the views table; -1 is returned when opening or the query
			// throws.
			return getNoOfRows(openDatabase());
		} catch (Exception e) {
			AppLog.logDebug("ActivityLogPdView", e.getMessage());
		} finally {
			closeDatabase();
		}

		return -1;
	}

	private int getNoOfRows(final SQLiteDatabase database) {
		// Counts by selecting all rows and reading the cursor size.
		final Cursor cursor = database.rawQuery("SELECT  * FROM " + TABLE_NAME, null);
		if (cursor != null) {
			cursor.moveToFirst();
			final int count = cursor.getCount();
			cursor.close();
			AppLog.logInfo("ACTIVITY", "count = " + count);
			return count;
		}

		return -1;
	}

	private void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

	private String getCurrentTimeStamp(){
		return String.valueOf(System.currentTimeMillis()/1000);
	}

	/**
	 * Read per instance at construction from the config key, falling back to 100.
	 */
	private final int MAX_ROWS_ALLOWED = AppUtils.getIntFromKey("AB_CONFIG_RECENT_PROJ_VIEW_MAX_COUNT", 100);

	private static final int DB_VERSION = 3;

	private static final String EOI_DB_ALIAS = "eoiDb";

	private static final String DB_NAME = "ACTIVITY_LOG_NP_PD_VIEWS_DB";
	private static final String TABLE_NAME = "ACTIVITY_LOG_NP_PD_VIEWS_TABLE";

	private static final String JSON_OBJECT_STRING = "JSON_OBJECT_STRING";
	private static final String PROJECT_ID = "PROJECT_ID";
	private static final String TIMESTAMP = "timestamp";

	/**
	 * Left joins keep every viewed row, with CONTACT and NOTE null when nothing matches. The
	 * contacts subquery groups by PRO_ID, so each project joins at most one contact row and is not
	 * repeated per contact. The EOI table name is unqualified, so SQLite looks it up across the
	 * main and attached databases. Rows come newest first.
	 */
	private static String getQueryToGetProjects() {
		return "Select viewed." + JSON_OBJECT_STRING + ","
				+ "CONTACT" + ","
				+ "eoi." + "NOTE" + ","
				+ "viewed." + TIMESTAMP + " from " + TABLE_NAME + " as viewed "
				+ "left join (select * from " + EOI_DB_ALIAS + "." + "ACTIVITY_LOG_CONTACTS_EOI_TABLE" + " group by " + "PRO_ID" + ") as contacts "
				+ "on viewed." + PROJECT_ID + " = contacts." + "PRO_ID" + " "
				+ "left join " + "ACTIVITY_LOG_NP_PD_EOI_TABLE" + " as eoi "
				+ "on viewed." + PROJECT_ID + " = eoi." + "PROJECT_ID" + " "
				+ "order by viewed." + TIMESTAMP + " Desc";
	}
}
