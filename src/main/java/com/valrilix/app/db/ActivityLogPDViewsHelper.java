/*
 * Keeps a history of viewed property details in its own SQLite database, one JSON row per property
 * id, and caps the row count at a configured maximum by dropping the oldest rows after each
 * insert. Reads attach a second database and left-join its contact and note tables, so each viewed
 * property comes back as a ProModelOffline with a contacted flag and notes, newest first. Every
 * public method that touches the database opens it through openDatabase and releases it through
 * closeDatabase in a finally block. An upgrade from version 3 to 4 rewrites the stored JSON in
 * place, and any other version change drops and recreates the table.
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
import com.valrilix.app.model.PropertiesModel;
import com.valrilix.app.model.PropertiesModelOffline;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityLogPDViewsHelper extends SingletonDBhelper implements BaseColumns {

    private static final String DB_NAME = "ACTIVITY_LOG_PD_VIEWS_DB";
    private static final String TABLE_NAME = "ACTIVITY_LOG_PD_VIEWS_TABLE";
    private static final String JSON_OBJECT_STRING = "JSON_OBJECT_STRING";
    private static final String PROPERTY_ID = "PROPERTY_ID";
    private static final String TIMESTAMP = "timestamp";
    /**
     * onUpgrade compares against this value to choose between the in-place migration and
     * drop-and-recreate.
     */
    private static final int DB_VERSION = 4;
    /**
     * fetchCompleteData attaches the second database under this alias, and the join query prefixes
     * its table names with it.
     */
    private static final String EOI_DB_ALIAS = "eoiDb";

    /**
     * Read once per instance from config, with a fallback of 100. It bounds the trimming in
     * insertData and sizes the array in getPropertyIdFromTable.
     */
    private final int MAX_ROWS_ALLOWED = AppUtils.getIntFromKey("AB_CONFIG_RECENT_PROP_VIEW_MAX_COUNT", 100);

    public ActivityLogPDViewsHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE property id lets insertData's REPLACE swap an earlier view for a new row.
        // Because timestamp is never supplied, it takes the current local time, so a re-viewed
        // property moves to the front of the history.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " ( "
                + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + JSON_OBJECT_STRING + " TEXT NOT NULL, "
                + PROPERTY_ID + " TEXT NOT NULL UNIQUE, "
                + TIMESTAMP + " DATE DEFAULT (datetime('now','localtime')) "
                + ") ");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an exact 3→4 step keeps data. A jump such as 2→4 or 3→5 takes the else branch and
        // loses the stored history.
        if(oldVersion == 3 && newVersion == 4){
            // The name checked here is the same as TABLE_NAME, so this tests whether the current
            // table already exists before rewriting its rows.
            boolean isOldTableExists = DBUtils.isTableExists(db, "ACTIVITY_LOG_PD_VIEWS_TABLE");
            AppLog.logWarning("SUNIL", "isOldTableExists:"+isOldTableExists);
            if(isOldTableExists) {
                moveDataFromOldTable(db);
            }
        } else {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }

    /**
     * Counts by selecting every row, using a database the caller has already opened and will
     * close. The result is -1 only when rawQuery yields null.
     */
    private int getNoOfRows(SQLiteDatabase db){
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_NAME, null);
        int count = -1;
        if (cursor != null){
            cursor.moveToFirst();
            count = cursor.getCount();
            cursor.close();
            AppLog.logInfo("ACTIVITY","count = "+count);
        }
        return count;
    }

    public int getMAX_ROWS_ALLOWED() {
        return MAX_ROWS_ALLOWED;
    }

    public void removeData(String idString) {
        try {
            SQLiteDatabase sqLiteDatabase = openDatabase();
            // Deletes the one row with this property id. An unknown id deletes nothing, and errors
            // are printed and swallowed.
            int NOR = sqLiteDatabase.delete(TABLE_NAME, PROPERTY_ID + " = ?", new String[]{idString});
            AppLog.logInfo("ACTIVITY", "NOR = " + NOR + " ; idString = " + idString);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    public void removeData(String[] idArray) {
        try {
            SQLiteDatabase sqLiteDatabase = openDatabase();
            // Builds one bound placeholder per id. For example, 3 ids give "PROPERTY_ID in
            // (?,?,?)", and idArray supplies the values in order.
            String queryPlus = PROPERTY_ID + " in (" + makePlaceholders(idArray.length) + ")";
            int NOR = sqLiteDatabase.delete(TABLE_NAME, queryPlus, idArray);
            AppLog.logInfo("ACTIVITY", "NOR = " + NOR + " ; idString = " + idArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    public long getAllCount() {
        try {
            SQLiteDatabase sqLiteDatabase = openDatabase();
            return DatabaseUtils.queryNumEntries(sqLiteDatabase, TABLE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        // Reached only when the count query throws.
        return -1;
    }

    private void printExistingIds() {
        try {
            SQLiteDatabase database = openDatabase();

            String query = "SELECT " + PROPERTY_ID + " FROM " + TABLE_NAME;
            Cursor c = database.rawQuery(query, null);
            c.moveToFirst();

            String PropertyIDData;
            // The getCount guard skips reading when the table is empty. The isLast break ends the
            // loop after the final row.
            while (c.getCount() > 0) {
                PropertyIDData = c.getString(c.getColumnIndex(PROPERTY_ID));
                AppLog.logInfo("ACTIVITY LOG", PropertyIDData);

                if (c.isLast()) {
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

    public List<ProModelOffline> fetchCompleteData() {

        Cursor cursor = null;
        List<ProModelOffline> proModels = null;

        try {
            SQLiteDatabase database = openDatabase();
            // The contact and note tables live in another database file, so it is attached on each
            // call before the join runs.
            DBUtils.attachDatabase(database, "ACTIVITY_LOG_PD_EOI_DB", EOI_DB_ALIAS);

            String query = getQueryToGetProperties();
            cursor = database.rawQuery(query, null);
            proModels = getObjectListFromCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDatabase();
        }

        // This is null if any step threw, and an empty list when there are no rows.
        return proModels;
    }

    /**
     * iterates the properties cursor object and parse each property object and add them to ArrayList
     * @param cursor
     * @return List<ProModelOffline>
     */
    private List<ProModelOffline> getObjectListFromCursor(Cursor cursor) {
        // The cursor is expected to carry the JSON, CONTACT, NOTE and timestamp columns selected
        // by getQueryToGetProperties.
        List<ProModelOffline> objectList = new ArrayList<ProModelOffline>();
        if(cursor != null){

            Gson gson = new Gson();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                PropertiesModelOffline propertyModel = gson.fromJson(cursor.getString(cursor.getColumnIndex(JSON_OBJECT_STRING)), PropertiesModelOffline.class);
                propertyModel.setTimestamp(cursor.getString(cursor.getColumnIndex(TIMESTAMP)));
                // CONTACT is null when the left join found no contact row. Any non-empty value
                // marks the property as contacted.
                String cntStr = cursor.getString(cursor.getColumnIndex("CONTACT"));
                boolean wasContacted = false;
                if(cntStr != null && cntStr.length() !=0){
                    wasContacted = true;
                }

                // NOTE is null for properties with no matching row in the EOI table.
                String notes = cursor.getString(cursor.getColumnIndex("NOTE"));
                ProModelOffline proModelOffline = new ProModelOffline(propertyModel, wasContacted, notes);
                objectList.add(proModelOffline);
                cursor.moveToNext();
            }
        }
        return objectList;

    }

    /**
     * Returns the query to get all the properties from the table
     * @return  the query as String to get all the properties from table
     */
    private String getQueryToGetProperties(){
        String columnName1 ="viewed."+JSON_OBJECT_STRING;
        String columnName1_contacted = "CONTACT";
        String columnName1_notes = "eoi.NOTE";
        String columnName1_timestamp = "viewed."+TIMESTAMP;
        String table1 = TABLE_NAME +" as viewed ";
        // Grouping by PRO_ID collapses several contact rows for one property into one row, so this
        // join adds at most one row per viewed property.
        String table2 = "(select * from "+EOI_DB_ALIAS+".ACTIVITY_LOG_CONTACTS_EOI_TABLE group by PRO_ID) as contacts";
        String table3 = ""+EOI_DB_ALIAS+".ACTIVITY_LOG_PD_EOI_TABLE" + " as eoi";
        String condition1 = "viewed."+PROPERTY_ID+" = "+ "contacts.PRO_ID" ;
        String condition2 = "viewed."+PROPERTY_ID+" = "+ "eoi.PROPERTY_ID";
        // Left joins keep every viewed property even when it has no contact or note. The ordering
        // puts the latest viewed timestamp first.
        String query = "Select "+columnName1+","+columnName1_contacted+","+columnName1_notes+","+columnName1_timestamp+" from "
                + table1 + "left join "+ table2 + " on "+condition1 + " left join " + table3 + " on "+condition2+" order by "+columnName1_timestamp+" Desc";

        return query;
    }

    /**
     * Returns the property ids stored in the table, or null on error.
     */

    public String[] getPropertyIdFromTable() {

        SQLiteDatabase database = null;
        Cursor cursor = null;
        String query;
        String[] idArray = null;

        try {

            database = openDatabase();
            query = "SELECT " + PROPERTY_ID + " FROM " + TABLE_NAME;

            cursor = database.rawQuery(query, null);
            cursor.moveToFirst();

            // The array always has MAX_ROWS_ALLOWED slots, so slots past the stored row count stay
            // null. If there are more rows than slots, the index overflows into the catch and null
            // is returned.
            idArray = new String[MAX_ROWS_ALLOWED];

            String PropertyIDData;
            int index = 0;
            while (cursor.getCount() > 0) {
                PropertyIDData = cursor.getString(cursor.getColumnIndex(PROPERTY_ID));
                AppLog.logInfo("ACTIVITY LOG", PropertyIDData);

                idArray[index++] = cursor.getString(cursor.getColumnIndex(PROPERTY_ID));
                if (cursor.isLast()) {
                    break;
                }
                cursor.moveToNext();
            }


        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null rather than a partly filled array.
            return null;
        } finally {
            closeCursor(cursor);
            closeDatabase();
        }
        return idArray;
    }

    /**
     * Returns the count of unique Property Details that has been viewed.
     * @return  the count as an int
     */
    public int getViewedPdCount() {

        try {
            // Delegates to getNoOfRows on the opened database, and returns -1 if opening or
            // counting throws.
            return getNoOfRows(openDatabase());
        } catch (Exception e) {
            AppLog.logDebug("ActivityLogPdView", e.getMessage());
        } finally {
            closeDatabase();
        }

        return -1;
    }

    public void insertData(PropertiesModelOffline srpModel) {

        Gson gson = new Gson();
        // The whole model is serialized, and fetchCompleteData later parses it back as
        // PropertiesModelOffline.
        String propertyString = gson.toJson(srpModel);

        ContentValues cv = new ContentValues();

        cv.put(JSON_OBJECT_STRING, propertyString);
        cv.put(PROPERTY_ID, srpModel.getPropId());

        try {
            SQLiteDatabase sqLiteDatabase = openDatabase();
            // CONFLICT_REPLACE removes an existing row with the same property id and inserts a
            // fresh one.
            sqLiteDatabase.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);

            // The trim runs only when the count exceeds the cap. With a cap of 100 and 101 rows,
            // every row sharing the minimum timestamp is deleted. Timestamps have one-second
            // resolution, so ties remove more than one row.
            if (getNoOfRows(sqLiteDatabase) > MAX_ROWS_ALLOWED) {
                int rowsAffected = sqLiteDatabase.delete(TABLE_NAME, TIMESTAMP + " = (SELECT Min(" + TIMESTAMP + ") FROM " + TABLE_NAME + ")", null);
                AppLog.logInfo("ACTIVITY", "rowsAffected on delete = " + rowsAffected);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * function to return no. of place holders of the sequence length*2 -1
     * @param sequence the length of the sequence
     * @return string containing "?,?,?, ............."
     */
    private String makePlaceholders(int sequence) {
        // A sequence below 1 yields an empty string. Otherwise the capacity 2n-1 fits the output
        // exactly, for example n=3 gives "?,?,?", which is 5 characters.
        if (sequence < 1) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder((sequence * 2) - 1);
            sb.append("?");
            for (int i = 1; i < sequence; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    // Rewrites every stored property JSON from the old PropertiesModel format to PropertiesModelOffline
    private void moveDataFromOldTable(SQLiteDatabase sqLiteDatabase){

        // This is the same table name as TABLE_NAME, so rows are read from and updated in the same
        // table.
        String OLD_DB_TABLE_NAME = "ACTIVITY_LOG_PD_VIEWS_TABLE";

        String PROPERTY_ID = "PROPERTY_ID";

        String[] columns = { JSON_OBJECT_STRING, PROPERTY_ID};

        Cursor cursor = null;
        try{
            cursor = sqLiteDatabase.query(OLD_DB_TABLE_NAME, columns, null, null, null, null, TIMESTAMP + " DESC");

            if (cursor != null) {

                Gson gson = new Gson();
                cursor.moveToFirst();
                int j=1;
                while (!cursor.isAfterLast()) {
                    // Each row is parsed in the old PropertiesModel shape, wrapped into
                    // PropertiesModelOffline, and reserialized into the same row by its property
                    // id.
                    PropertiesModel oldPropertyModel = gson.fromJson(cursor.getString(cursor.getColumnIndex(JSON_OBJECT_STRING)), PropertiesModel.class);
                    PropertiesModelOffline offlineModel = new PropertiesModelOffline(oldPropertyModel);
                    ContentValues cv = new ContentValues();
                    cv.put(JSON_OBJECT_STRING, gson.toJson(offlineModel));

                    String strFilter = PROPERTY_ID+"=?";
                    sqLiteDatabase.update(TABLE_NAME, cv, strFilter, new String[]{cursor.getString(cursor.getColumnIndex("PROPERTY_ID"))});

                    cursor.moveToNext();
                    AppLog.logWarning("SUNIL", "row updated:"+j);
                    j++;
                }
                // The version is written here only when the cursor was obtained.
                sqLiteDatabase.setVersion(DB_VERSION);
            }

        }catch(Exception e){
            // A failure stops the loop. Rows already rewritten stay rewritten, and the exception
            // is only printed.
            e.printStackTrace();
        }finally{
            closeCursor(cursor);
        }

    }

    /**
     * closes cursor
     * @param cursor
     */
    private void closeCursor(Cursor cursor){
        if(cursor != null){
            cursor.close();
        }
    }
}
