/*
 * Caches the localities offered in a refine filter in a separate SQLite database, with a 0/1 flag
 * per locality saying whether it is ticked. A list of ticked ids, passed to the constructor or to
 * setTickedLocalitiesIDs, is applied only when insertRefineLocalitiesIntoTable writes rows; after
 * that, flags are changed per id or cleared for all rows. The read methods scan the whole table
 * and return model objects, an id-to-name map, names, ticked ids or a count. Every method gets its
 * database from the inner DatabaseHandler and closes it before returning.
 */
package com.valrilix.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valrilix.app.model.LocalitiesModel;
import com.valrilix.app.model.LocalityDatabaseModel;
import com.valrilix.app.utils.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RefineLocalityDbHelper {

    private DatabaseHandler dbHandler;
    private Context mContext;
    /**
     * Columns selected by every query here; city_name is selected but no read method takes it out
     * of the cursor.
     */
    private String[] allLocalitiesColumns = { "locality_id", "locality_name", "city_name", "is_locality_ticked" };
    public static final String TAG = "Refinedatabase";

    /**
     * Ids to flag as ticked at insert time; it stays null after the one-argument constructor,
     * which makes every inserted row unticked until the setter is called.
     */
    private List<String> mTickedLocalitiesIDs;

    public RefineLocalityDbHelper(Context context, List<String> tickedLocalitiesIDs) {
        AppLog.logInfo(TAG,"Will you please get triggered?");
        this.mContext=context;
        dbHandler=new DatabaseHandler(context);
        this.mTickedLocalitiesIDs = tickedLocalitiesIDs;
    }

    public RefineLocalityDbHelper(Context context) {
        this.mContext = context;
        dbHandler = new DatabaseHandler(context);
    }

    /**
     * Closes the helper by calling finalize directly; any Throwable from it is logged and not
     * rethrown.
     */
    public void close() {
        try {
            this.finalize();
        } catch (Throwable e) {
            AppLog.logInfo(TAG, e.getMessage());
        }
    }

    /**
     * Removes all rows but keeps the table, so later inserts need no schema work.
     */
    public void deleteRefineLocalitesTable() {
        AppLog.logInfo(TAG, "Deleting Localities records...");
        SQLiteDatabase db = getWritableDatabase();
        db.delete("refine_localities", null, null);
        db.close();
        AppLog.logInfo(TAG, "Deleted records from Refine localities table");
    }

    @Override
    protected void finalize() throws Throwable {
        dbHandler.close();
        super.finalize();
    }

    private SQLiteDatabase getReadableDatabase() {
        return dbHandler.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDatabase() {
        return dbHandler.getWritableDatabase();
    }

    /**
     * Returns an empty list for an empty table; each model gets the stored flag, 0 or 1.
     */
    public ArrayList<LocalityDatabaseModel> getAllRefineLocalitiesFromTable() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<LocalityDatabaseModel> refineLocalitiesList = new ArrayList<>();
        Cursor cursor = db.query("refine_localities", allLocalitiesColumns, null, null, null, null, null);
        cursor.moveToFirst();
        // isLast is checked before reading, so the flag becomes true on the final row and the loop
        // exits right after adding it; count 0 skips the loop.
        boolean eof = cursor.getCount() == 0;
        String localityId = "";
        String localityName = "";
        int localityTickedStatus = -1;
        while (!eof) {
            eof = cursor.isLast();
            localityId = cursor.getString(cursor.getColumnIndex("locality_id"));
            localityName = cursor.getString(cursor.getColumnIndex("locality_name"));
            localityTickedStatus = cursor.getInt(cursor.getColumnIndex("is_locality_ticked"));
            refineLocalitiesList.add(new LocalityDatabaseModel(localityId, localityName, localityTickedStatus));
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return refineLocalitiesList;
    }

    /**
     * COUNT(*) always yields exactly one row, so column 0 after moveToFirst gives 0 on an empty
     * table; the int is widened to long on return.
     */
    public long getLocalityCountFromTable() {
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT COUNT(*) FROM " + "refine_localities";
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }

    /**
     * locality_id has no key, so when two rows share an id the map keeps the name from whichever
     * of them the cursor returns last.
     */
    public HashMap<String, String> getRefineLocalitiesIdAndNameMapping() {
        SQLiteDatabase db = getReadableDatabase();
        HashMap<String, String> localitiesMap = new HashMap<>();
        Cursor mCursor = db.query("refine_localities", allLocalitiesColumns, null, null, null, null, null);
        mCursor.moveToFirst();
        boolean eof = mCursor.getCount() == 0;
        String localityId = "";
        String localityName = "";
        while (!eof) {
            eof = mCursor.isLast();
            localityId = mCursor.getString(mCursor.getColumnIndex("locality_id"));
            localityName = mCursor.getString(mCursor.getColumnIndex("locality_name"));
            localitiesMap.put(localityId, localityName);
            mCursor.moveToNext();
        }
        mCursor.close();
        db.close();
        return localitiesMap;
    }

    /**
     * Names come back in cursor order, duplicates included; an empty table gives an empty list.
     */
    public ArrayList<String> getRefineLocalitiesNameFromTable() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor mCursor = db.query("refine_localities", allLocalitiesColumns, null, null, null, null, null);
        ArrayList<String> localityList = new ArrayList<String>();
        mCursor.moveToFirst();
        if(mCursor.getCount()>0) {
            boolean eof = false;
            String localityId = "";
            while (!eof) {
                eof = mCursor.isLast();
                localityId = mCursor.getString(mCursor.getColumnIndex("locality_name"));
                localityList.add(localityId);
                mCursor.moveToNext();
            }
        }
        AppLog.logWarning("Refine Names",":"+localityList);
        mCursor.close();
        db.close();
        return localityList;
    }

    /**
     * Only rows whose flag is exactly 1 are returned, as ids in cursor order; none ticked gives an
     * empty list, not null.
     */
    public ArrayList<String> getTickedLocalities() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<String> tickedLocalitiesIds = new ArrayList<>();
        Cursor mCursor = db.query("refine_localities", allLocalitiesColumns, "is_locality_ticked" + " = 1", null, null, null, null);
        mCursor.moveToFirst();
        if(mCursor.getCount() > 0) {
            boolean eof = false;
            while (!eof) {
                eof = mCursor.isLast();

                String localityId = mCursor.getString(mCursor.getColumnIndex("locality_id"));
                AppLog.logVerbose("ashu"," loc id in getTickedLocalities = "+localityId);

                String localityName = mCursor.getString(mCursor.getColumnIndex("locality_name"));
                tickedLocalitiesIds.add(localityId);
                mCursor.moveToNext();
            }
        }
        mCursor.close();
        db.close();
        return tickedLocalitiesIds;
    }

    /**
     * Writes all rows in one transaction and returns the rowid of the last insert when it is
     * positive, otherwise -1; an empty array leaves row at 0 and so gives -1.
     */
    public long insertRefineLocalitiesIntoTable(LocalitiesModel[] localitiesArray) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        // Inserting Row
        long row = 0L;
        try {
            for (LocalitiesModel mLocalitiesModel : localitiesArray) {
                ContentValues values = new ContentValues();
                values.put("locality_id", mLocalitiesModel.getId());
                values.put("locality_name", mLocalitiesModel.getLabel());
                values.put("city_name", mLocalitiesModel.getCityName());
                // With ticked ids ["12"] and localities "12" and "15", the first row gets flag 1
                // and the second 0; contains compares the ids as strings.
                if (mTickedLocalitiesIDs != null && mTickedLocalitiesIDs.contains(mLocalitiesModel.getId())) {
                    values.put("is_locality_ticked", 1);
                } else {
                    values.put("is_locality_ticked", 0);
                }
                row = db.insert("refine_localities", null, values);
            }
            // Without this mark endTransaction rolls back every insert made in the loop.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            AppLog.logInfo(TAG, e.getMessage());
        } finally {
            db.endTransaction();
        }

        if (row > 0) {
            db.close();
            return row;
        } else {
            db.close();
            return -1;
        }
    }

    /**
     * One update sets the flag to 0 on every row; a failure is logged and the database is still
     * closed.
     */
    public void resetTickedIdsForAllLocalities() {
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues updateValue = new ContentValues();
            updateValue.put("is_locality_ticked", 0);
            db.update("refine_localities", updateValue, null, null);
            updateValue.clear();
        } catch (SQLException e) {
            AppLog.logInfo(TAG, e.getMessage());
        } finally {
            db.close();
        }
    }

    /**
     * Updates every row with that id, duplicates included; an id not in the table changes nothing
     * and raises no error.
     */
    public void setTickedStatusForGivenLocalityID(String localityID, int tickedStatus) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues updateValue = new ContentValues();
            updateValue.put("is_locality_ticked", tickedStatus);
            db.update("refine_localities", updateValue, "locality_id" + " = ?", new String[]{localityID});
            updateValue.clear();
        } catch (SQLException e) {
            AppLog.logInfo(TAG, e.getMessage());
        } finally {
            db.close();
        }
    }
    /**
     * Only later inserts use the new list; rows already stored keep their flags.
     */
    public void setTickedLocalitiesIDs(List<String> tickedLocalitiesIDs) {
        this.mTickedLocalitiesIDs = tickedLocalitiesIDs;
    }

    /**
     * Opens its own database file, "refine_locality", apart from the recent projects database.
     */
    private class DatabaseHandler extends SQLiteOpenHelper {

        private static final int DATABASE_VERSION = 1;
        private static final String TABLE_Refine_LOCALITIES_NAME = "refine_localities";

        /**
         * No primary key or unique constraint, so inserting the same list twice doubles the rows
         * unless deleteRefineLocalitesTable emptied the table first.
         */
        private static final String TABLE_CREATE_REFINE_LOCLITIES_SQL = "create table " + TABLE_Refine_LOCALITIES_NAME
                + "(locality_id text, locality_name text not null, city_name text, is_locality_ticked integer)";

        public DatabaseHandler(Context context) {
            super(context, "refine_locality", null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(TABLE_CREATE_REFINE_LOCLITIES_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table, so cached localities and their ticks are lost
            // and the table is recreated empty.
            AppLog.logError(getClass().getSimpleName(), "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_Refine_LOCALITIES_NAME);
            onCreate(db);
        }

    }

}
