/*
 * Keeps a local SQLite list of recently viewed property projects, one row per project id, each
 * stamped by SQLite with its insert time. addProject writes a row from a map of string fields. The
 * delete methods remove one row by id, the first row a plain query yields, or every row. The read
 * methods return ids or a cursor ordered newest first by that stamp. Each method except
 * getAllProjects opens the database and closes it before returning; getAllProjects leaves it open
 * for the cursor it hands back.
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

public class RecentProjectsDatabase extends SQLiteOpenHelper {

    // All Static variables
    // Database Name
    private static final String DATABASE_NAME = "recentManager";
    /**
     * Raising this number makes onUpgrade drop the table on the next open, so every saved recent
     * project is lost.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String SAVE_PROJECTS = "recentProperties";
    private static final String PROJECT_ID = "prop_id";
    private static final String PROJECT_NAME = "prop_name";
    private static final String SIZE = "search_area";
    private static final String PRICE = "PriceForDisplay";
    private static final String PROP_TYPE = "description_type";
    private static final String LOCATION = "locality";
    private static final String BEDS = "bedroom_num";
    private static final String POST_DT = "display_posted_date";
    private static final String TIMESTAMP = "timestamp";

    public static final String MODE = "mode";
    public static final String CITY = "city";
    public static final String SOCIETY = "society";
    private static final String RES_COM = "res_com";

    public RecentProjectsDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // prop_id is the primary key, so a project is stored at most once; timestamp is filled by
        // SQLite with the UTC insert time at one-second resolution and drives the newest-first
        // ordering.
        String CREATE_Recent_Projects_TABLE = "CREATE TABLE " + SAVE_PROJECTS + "("
                + PROJECT_ID + " TEXT PRIMARY KEY NOT NULL," + PROJECT_NAME + " TEXT," + PROP_TYPE + " TEXT,"
                + PRICE + " TEXT," + SIZE + " TEXT,"
                + LOCATION + " TEXT," + BEDS + " TEXT," + RES_COM + " TEXT," + MODE + " TEXT," + SOCIETY + " TEXT," + CITY + " TEXT," + POST_DT + " TEXT,"
                + TIMESTAMP + " DATETIME DEFAULT CURRENT_TIMESTAMP" + ")";
        db.execSQL(CREATE_Recent_Projects_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + SAVE_PROJECTS);
        AppLog.logInfo("SQL", "Dropped");
        // Create tables again
        onCreate(db);
    }

    /**
     * Keys are fixed strings such as "projectid" and "projectSize"; a missing key stores NULL in
     * its column, but "projectPrice" must be present because its value is read to strip the
     * prefix.
     */
    public void addProject(HashMap<String, String> projectMap) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        AppLog.logWarning("ID", projectMap.get("projectDate") + projectMap.get("projectName")
                + projectMap.get("projectPhone") + projectMap.get("projectRC"));
        values.put(PROJECT_ID, projectMap.get("projectid"));
        values.put(PROJECT_NAME, projectMap.get("projectName"));
        values.put(SIZE, projectMap.get("projectSize"));
        // Every "Rs." is removed and the rest kept as is, e.g. "Rs. 45 Lac" is stored as " 45 Lac"
        // with the leading space.
        values.put(PRICE, projectMap.get("projectPrice").replace("Rs.", ""));
        values.put(PROP_TYPE, projectMap.get("projectType"));
        values.put(LOCATION, projectMap.get("projectLocation"));
        values.put(POST_DT, projectMap.get("projectDate"));
        values.put(BEDS, projectMap.get("projectBeds"));
        values.put(SOCIETY, projectMap.get("projectSociety"));
        values.put(CITY, projectMap.get("projectCity"));
        values.put(MODE, projectMap.get("projectMode"));
        values.put(RES_COM, projectMap.get("projectRescom"));
        // With CONFLICT_IGNORE an id already stored keeps its old row and old timestamp, so adding
        // it again does not move it to the top.
        db.insertWithOnConflict(SAVE_PROJECTS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        db.close(); // Closing database connection
    }

    public void deleteCurrentProject(String projectid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(SAVE_PROJECTS, PROJECT_ID + "=?", new String[]{projectid});
        db.close();
    }

    /**
     * Deletes the single row that the unordered query yields first; on an empty table moveToFirst
     * fails and nothing is deleted.
     */
    public void deleteProject() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query(SAVE_PROJECTS, null, null, null, null, null, null);
        if (c.moveToFirst()) {
            String firstProjectId = c.getString(c.getColumnIndex(PROJECT_ID));
            db.delete(SAVE_PROJECTS, PROJECT_ID + "=?", new String[]{firstProjectId});
        }
        c.close();
        db.close();
    }

    public void deleteTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(SAVE_PROJECTS, null, null);
        db.close();

    }

    /**
     * Aliasing rowid as _id gives CursorAdapter the column it needs; the caller owns the returned
     * cursor and must close it.
     */
    public Cursor getAllProjects() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor q = db.rawQuery("SELECT rowid _id, * FROM " + SAVE_PROJECTS+" ORDER BY "+TIMESTAMP +" DESC", null);
        return q;
    }

    /**
     * Returns ids newest first, or null instead of an empty list when there are no rows, so
     * callers must check for null.
     */
    public ArrayList<String> getAllProjectsIds() {

        ArrayList<String> projectIds = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor mCursor = db.rawQuery("SELECT "+PROJECT_ID+" FROM " + SAVE_PROJECTS +" ORDER BY "+TIMESTAMP +" DESC", null);
        mCursor.moveToFirst();
        // isLast is read before the row, so the flag turns true while the last row is handled and
        // the loop ends after it; with three rows it stops after the third pass.
        boolean eof = mCursor.getCount() == 0;
        while (!eof) {
            eof = mCursor.isLast();
            String projectID = mCursor.getString(mCursor.getColumnIndex(PROJECT_ID));
            projectIds.add(projectID);
            mCursor.moveToNext();
        }

        mCursor.close();
        db.close();
        return projectIds.size() > 0 ? projectIds : null;

    }



    /**
     * Counts by loading every row and reading the cursor's size rather than with COUNT(*).
     */
    public int getCount() {
        SQLiteDatabase db = getReadableDatabase();
        String countQuery = "SELECT  rowid _id,* FROM " + SAVE_PROJECTS;
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        AppLog.logInfo("SQL", "CDS " + cursor.getCount());
        cursor.close();
        db.close();
        return count;
    }

}
