/*
 * Keeps tracking payloads as raw text rows in a one-column SQLite table and merges them for
 * sending. addTrackingJson appends a row and getRowCount counts the rows. getCombineTrackingJson
 * joins all rows into one brace-wrapped string, and deleteAll empties the table.
 */
package com.valrilix.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VamTrackingDB extends SQLiteOpenHelper{
    
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "vamTracking";
    private static final String TABLE_NAME = "tracking";

    private static final String TRACKING_JSON = "PARAMS_JSON";

    public VamTrackingDB(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override

    public void onCreate(SQLiteDatabase db) {

        String CREATE_EMP_TABLE = "CREATE TABLE " + TABLE_NAME + "("
                + TRACKING_JSON + " TEXT )";
        db.execSQL(CREATE_EMP_TABLE);

    }

    @Override

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void addTrackingJson(String trackingJson) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TRACKING_JSON, trackingJson); 
        db.insert(TABLE_NAME, null, values);
        db.close();

    }

    /**
     * Returns an open cursor over every row; the caller must close it.
     */
    public Cursor getAllTackingJson() {

        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
    }


    /**
     * Deletes every row and returns how many were removed.
     */
    public int deleteAll(String trackingJson) {

        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_NAME, null, null);

    }
    
    public int getRowCount() {
        int rowCount = 0;

        // Selects a constant per row, because only the number of rows is needed, not their data.
        String countQuery = "SELECT 1 FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        rowCount = cursor.getCount();
        cursor.close();
       

        return rowCount;
    }

    
    /**
     * Wraps the rows in braces, joined by commas: rows "a":1 and "b":2 give {"a":1,"b":2}, and an
     * empty table gives {}. The result is a JSON object only when each row is a bare member rather
     * than a whole object, and a null row adds the text null.
     */
    public String getCombineTrackingJson() {
        String result = null;
        // Select Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME ;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

     
        if (cursor.moveToFirst()) {
           
            do {
                if(result==null){
                    result = "{";
                    result += cursor.getString(0);
                }else {
                    result += ","+cursor.getString(0);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        if (result == null) {
            result = "{";
        }
        
        return result + "}";
    }

}
