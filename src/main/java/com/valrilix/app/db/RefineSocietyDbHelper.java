/*
 * Caches the societies, or builders, shown in a refine filter in its own SQLite database, each row
 * holding an id, a name and a 0/1 ticked flag. Two insert methods fill the same id and name
 * columns, one from a BuilderModel array and one from a SocietyModel list, so the table can hold
 * either kind or both. The ticked ids held by the helper decide each row's flag only while
 * inserting; afterwards flags are set per id or cleared for every row. The read methods scan the
 * whole table and return models, an id-to-name map, names, ticked ids or a count. Every method
 * takes a database from the inner DatabaseHandler and closes it before returning.
 */
package com.valrilix.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valrilix.app.model.BuilderModel;
import com.valrilix.app.model.RefineDatabaseModel;
import com.valrilix.app.model.SocietyModel;
import com.valrilix.app.utils.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RefineSocietyDbHelper {

    private DatabaseHandler dbHandler;
    private Context mContext;
    /**
     * Columns requested by every table scan in this class.
     */
    private String[] allSocietiesColumns = { "id", "name", "is_society_ticked" };
    public static final String TAG = "RefineSocietyDB";

    /**
     * Ids to flag as ticked while inserting; null after the one-argument constructor, in which
     * case every inserted row gets 0.
     */
    private List<String> mTickedSocietyIDs;

    public RefineSocietyDbHelper(Context context,List<String> tickedSocietyIDs) {
        this.mContext=context;
        dbHandler=new DatabaseHandler(context);
        this.mTickedSocietyIDs = tickedSocietyIDs;
    }

    public RefineSocietyDbHelper(Context context) {
        this.mContext = context;
        dbHandler = new DatabaseHandler(context);
    }

    /**
     * Closes the helper by calling finalize directly; a Throwable from it is only logged.
     */
    public void close() {
        try {
            this.finalize();
        } catch (Throwable e) {
            AppLog.logInfo(TAG, e.getMessage());
        }

    }

    /**
     * Empties the table without dropping it, so a fresh list can be inserted without duplicating
     * old rows.
     */
    public void deleteRefineSocietiesTable() {
        AppLog.logInfo(TAG, "Deleting Societies records...");
        SQLiteDatabase db = getWritableDatabase();
        db.delete("refine_societies", null, null);
        db.close();
        AppLog.logInfo(TAG, "Deleted records from Refine societies table");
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
     * Returns an empty list when the table is empty; each model carries the stored flag, 0 or 1.
     */
    public List<RefineDatabaseModel> getAllRefineSocietiesFromTable() {
        SQLiteDatabase db = getReadableDatabase();
        List<RefineDatabaseModel> refineSociteiesList = new ArrayList<RefineDatabaseModel>();
        Cursor cursor = db.query("refine_societies", allSocietiesColumns, null, null, null, null, null);
        cursor.moveToFirst();
        // isLast is read before the row, so on a two-row table the flag turns true on the second
        // pass and the loop ends after adding that row.
        boolean eof = cursor.getCount() == 0;
        String societyId = "";
        String societyName = "";
        int societyTickedStatus = -1;
        while (!eof) {
            eof = cursor.isLast();
            societyId = cursor.getString(cursor.getColumnIndex("id"));
            societyName = cursor.getString(cursor.getColumnIndex("name"));
            societyTickedStatus = cursor.getInt(cursor.getColumnIndex("is_society_ticked"));
            refineSociteiesList.add(new RefineDatabaseModel(societyId, societyName, societyTickedStatus));
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return refineSociteiesList;
    }
    /**
     * id has no key, so if two rows share an id the map holds the name of the one the cursor
     * returns last.
     */
    public HashMap<String, String> getRefineSocietiesIdAndNameMapping() {
        SQLiteDatabase db = getReadableDatabase();
        HashMap<String, String> societiesMap = new HashMap<String, String>();
        Cursor mCursor = db.query("refine_societies", allSocietiesColumns, null, null, null, null, null);
        mCursor.moveToFirst();
        boolean eof = mCursor.getCount() == 0;
        String societyId = "";
        String societyName = "";
        while (!eof) {
            eof = mCursor.isLast();
            societyId = mCursor.getString(mCursor.getColumnIndex("id"));
            societyName = mCursor.getString(mCursor.getColumnIndex("name"));
            societiesMap.put(societyId, societyName);
            mCursor.moveToNext();
        }
        mCursor.close();
        db.close();
        return societiesMap;
    }

    /**
     * Returns names in cursor order, duplicates included; the list is empty when the table has no
     * rows.
     */
    public ArrayList<String> getRefineSocietiesNameFromTable() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor mCursor = db.query("refine_societies", allSocietiesColumns, null, null, null, null, null);
        ArrayList<String> societyList = new ArrayList<String>();
        mCursor.moveToFirst();
        if (mCursor.getCount()>0) {
            boolean eof = false;
            String societyId = "";
            while (!eof) {
                eof = mCursor.isLast();
                societyId = mCursor.getString(mCursor.getColumnIndex("name"));
                societyList.add(societyId);
                mCursor.moveToNext();
            }
        }
        AppLog.logWarning("Refine Names", ":" + societyList);
        mCursor.close();
        db.close();
        return societyList;
    }

    /**
     * COUNT(*) always returns one row, so reading column 0 after moveToFirst gives 0 for an empty
     * table; the int result is widened to long.
     */
    public long getSocietyCountFromTable() {
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT COUNT(*) FROM " + "refine_societies";
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Collects ids of rows whose flag is exactly 1, in cursor order; an empty list, never null,
     * when none is ticked.
     */
    public ArrayList<String> getTickedSocieties() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<String> tickedSocietiesIds = new ArrayList<String>();
        Cursor mCursor = db.query("refine_societies", allSocietiesColumns, "is_society_ticked" + " = 1", null, null, null, null);
        mCursor.moveToFirst();
        if(mCursor.getCount() > 0 ) {
            boolean eof = false;
            while (!eof) {
                eof = mCursor.isLast();
                String societyId = mCursor.getString(mCursor.getColumnIndex("id"));
                tickedSocietiesIds.add(societyId);
                mCursor.moveToNext();
            }
        }
        mCursor.close();
        db.close();
        return tickedSocietiesIds;
    }

    /**
     * Stores builders as society rows, id into id and label into name, all inside one transaction;
     * returns the last insert's rowid if positive, else -1, so an empty array gives -1.
     */
    public long insertRefineBuildersIntoTable(BuilderModel[] buildersArray) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        // Inserting Row
        long row=0;
        try {
            for (BuilderModel buildersModel : buildersArray) {
                ContentValues values = new ContentValues();
                values.put("id", buildersModel.getBuilderId());
                values.put("name", buildersModel.getBuilderlabel());

                // A builder is flagged only when its id string is in the ticked list, e.g. ticked
                // ["7"] marks builder "7" with 1 and builder "9" with 0.
                if (mTickedSocietyIDs != null && mTickedSocietyIDs.contains(buildersModel.getBuilderId()) ) {
                    values.put("is_society_ticked", 1);
                } else {
                    values.put("is_society_ticked", 0);
                }
                row = db.insert("refine_societies", null, values);
            }
            // Without this mark endTransaction discards all inserts made in the loop.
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
     * Same flow as the builder insert but reads SocietyModel getters; the whole list is written in
     * one transaction and an empty list returns -1.
     */
    public long insertRefineSocietiesIntoTable(List<SocietyModel> RefineSocietyList) {

        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        // Inserting Row
        long row=0;
        try {
            ContentValues values;
            for ( SocietyModel societyModel : RefineSocietyList) {
                values = new ContentValues();
                values.put("id", societyModel.getSocietyId());
                values.put("name", societyModel.getSocietylabel());

                // The flag reflects the ticked list only as it stands now; changing the list later
                // does not touch rows written here.
                if (mTickedSocietyIDs!=null && mTickedSocietyIDs.contains(societyModel.getSocietyId())) {
                    values.put("is_society_ticked", 1);
                } else {
                    values.put("is_society_ticked", 0);
                }

                row = db.insert("refine_societies", null, values);
            }
            // Marking success is what lets endTransaction commit; skipping it rolls back every row
            // of this call.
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
     * Sets the flag to 0 on every row in one update; errors are logged and the database is closed
     * either way.
     */
    public void resetTickedIdsForAllSocieties() {
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues updateValue = new ContentValues();
            updateValue.put("is_society_ticked", 0);
            db.update("refine_societies", updateValue, null, null);
            updateValue.clear();
        } catch (SQLException e) {
            AppLog.logInfo(TAG, e.getMessage());
        } finally {
            db.close();
        }
    }

    /**
     * Updates every row whose id matches, duplicates included; an unknown id updates nothing and
     * raises no error.
     */
    public void setTickedStatusForGivenSocietyID(String societyID, int tickedStatus) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues updateValue = new ContentValues();
            updateValue.put("is_society_ticked", tickedStatus);
            db.update("refine_societies", updateValue, "id" + " = ?", new String[]{societyID});
            updateValue.clear();
        } catch (SQLException e) {
            AppLog.logInfo(TAG, e.getMessage());
        } finally {
            db.close();
        }
    }
    /**
     * Affects only later inserts; rows already in the table keep their flags.
     */
    public void setTickedSocietyIDs(List<String> tickedSocietyIDs) {
        this.mTickedSocietyIDs = tickedSocietyIDs;
    }

    /**
     * Owns the "refine_society" database file, separate from the localities and recent projects
     * databases.
     */
    private class DatabaseHandler extends SQLiteOpenHelper {

        private static final int DATABASE_VERSION = 1;
        private static final String TABLE_REFINE_SOCIETIES_NAME = "refine_societies";

        /**
         * There is no primary key or unique constraint, so repeated inserts of the same ids add
         * more rows rather than replacing them.
         */
        private static final String TABLE_CREATE_REFINE_SOCIETIES_SQL = "create table " + TABLE_REFINE_SOCIETIES_NAME
                + "(id text, name text not null, is_society_ticked integer)";

        public DatabaseHandler(Context context) {
            super(context, "refine_society", null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(TABLE_CREATE_REFINE_SOCIETIES_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table, losing cached societies and their ticks, and
            // recreates it empty.
            AppLog.logError(getClass().getSimpleName(), "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_REFINE_SOCIETIES_NAME);
            onCreate(db);
        }

    }

}
