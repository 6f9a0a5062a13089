/*
 * Keeps the user's recent searches in a local SQLite table and turns its rows back into
 * ActivityLogRecentSearchesModel objects. The public saveSearch serializes the search parameters
 * to JSON with Gson and reduces the flavour list to a single landmark marker. It then inserts with
 * replace-on-conflict and trims the oldest rows once the table passes a configured cap. Every read
 * orders rows by TIMESTAMP, newest first, and maps them through getObjectListFromCursor, which
 * parses the JSON back and looks up a landmark name for landmark-flavour rows. Most methods pair
 * openDatabase with closeDatabase in a finally block, but getAllSearches leaves the database open
 * and returns a live cursor, which closeDB then releases.
 */
package com.valrilix.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.google.gson.Gson;
import com.valrilix.app.activity.BaseActivity;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.model.ActivityLogRecentSearchesModel;
import com.valrilix.app.model.LandmarkPlace;
import com.valrilix.app.model.SearchParamsModel;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ActivityLogSavedSearchesDBHelper extends SingletonDBhelper implements BaseColumns {

    /**
     * Tag written to SEARCH_TYPE; fetchRecentPropertySearchItems selects only rows carrying this
     * value.
     */
    public static final String SEARCH_TYPE_PROPERTY = "prop";
    public static final String SEARCH_TYPE_PROJECT = "proj";
    /**
     * Filled by the column default in onCreate, local time as "yyyy-MM-dd HH:mm:ss", so text order
     * matches time order for both sorting and the ">" filters.
     */
    public static final String TIMESTAMP = "TIMESTAMP";
    private static final String DATABASE_NAME = "ACTIVITY_LOG_SAVED_SEARCHES_DB";
    /**
     * onUpgrade adds columns step by step from versions 1 and 2 up to this value.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String TABLE_NAME = "ACTIVITY_LOG_SAVED_SEARCHES_TABLE";
    private static final String SEARCH_URL = "SEARCH_URL";
    private static final String SEARCH_PARAMS = "SEARCH_PARAMS";
    private static final String SEARCH_TYPE = "SEARCH_TYPE";
    private static final String SEARCH_FLAVOUR = "SEARCH_FLAVOUR";
    private static final String SEARCH_COUNT = "SEARCH_COUNT";
    /**
     * saveSearch writes an empty string here and no read method filters on it.
     */
    public static final String SEARCH_CITY = "SEARCH_CITY";
    private final int DATABASE_VERSION_1 = 1;
    private final int DATABASE_VERSION_2 = 2;
    public static final String SEARCH_MODE = "SEARCH_MODE";
    public static final String RESCOM = "RESCOM";
    /**
     * The only non-empty value the public saveSearch writes to SEARCH_FLAVOUR, and the value
     * addLandmark looks for.
     */
    public static final String LANDMARK_FLAVOUR = "LANDMARK_FLAVOUR";
    /**
     * Read from config with 100 as the fallback; when a save pushes the row count above it,
     * saveSearch deletes the oldest row.
     */
    private final int MAX_ROWS_ALLOWED = AppUtils.getIntFromKey("AB_CONFIG_RECENT_SEARCH_MAX_COUNT", 100);
    /**
     * onCreate and the upgrade steps share these statements, so new and upgraded tables end up
     * with the same columns. DEFAULT '' gives older rows an empty string, which the row mapper
     * turns into "" for flavour and "0" for count.
     */
    private final String ADD_SEARCH_FLAVOUR_COLUMN = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + SEARCH_FLAVOUR + " TEXT DEFAULT ''";
    private final String ADD_SEARCH_COUNT_COLUMN = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + SEARCH_COUNT + " TEXT DEFAULT ''";
    /**
     * Kept so addLandmark can open LandmarkPlacesDBHelper.
     */
    private Context context;

    public ActivityLogSavedSearchesDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Returns only the parsed SearchParamsModel of the newest noOfItems rows, in the same order,
     * or null when the query throws.
     */
    public List<SearchParamsModel> fetchRecentSearchParamsItems(int noOfItems) {
        Cursor cursor = null;
        List<SearchParamsModel> searchParamsList = null;
        try {
            SQLiteDatabase db = this.openDatabase();
            // A null projection selects every column, including SEARCH_FLAVOUR and SEARCH_COUNT,
            // which the row mapper reads.
            cursor = db.query(TABLE_NAME, null, null, null, null, null, "TIMESTAMP DESC", String.valueOf(noOfItems));
            List<ActivityLogRecentSearchesModel> list = getObjectListFromCursor(cursor);
            if (list != null) {
                List<SearchParamsModel> paramsList = new ArrayList<>();
                for (int i = 0; i < list.size(); ++i) {
                    ActivityLogRecentSearchesModel model = list.get(i);
                    paramsList.add(model.getSearchParamsModel());
                }
                searchParamsList = paramsList;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            this.closeDatabase();
        }
        return searchParamsList;
    }

    /**
     * Newest property-type rows, at most noOfItems of them; null if the query throws.
     */
    public List<ActivityLogRecentSearchesModel> fetchRecentPropertySearchItems(int noOfItems) {
        Cursor cursor = null;
        List<ActivityLogRecentSearchesModel> list = null;
        try {
            SQLiteDatabase db = this.openDatabase();
            final String selectAllQuery = "SEARCH_TYPE=?";
            String[] whereArgs = {
                    SEARCH_TYPE_PROPERTY
            };
            String sortOrder = TIMESTAMP + " DESC";
            String limit = String.valueOf(noOfItems);
            // The projection holds every column the row mapper reads, SEARCH_COUNT included.
            String[] columns = {_ID, SEARCH_PARAMS, SEARCH_URL, SEARCH_TYPE, RESCOM, SEARCH_MODE, TIMESTAMP, SEARCH_FLAVOUR, SEARCH_COUNT};
            cursor = db.query(TABLE_NAME, columns, selectAllQuery, whereArgs, null, null, sortOrder, limit);
            list = getObjectListFromCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            this.closeDatabase();
        }
        return list;
    }

    /**
     * The argument is matched against the row _ID. An id that matches nothing deletes nothing and
     * only logs a count of 0.
     */
    public void removeData(String propertyID) {
        String[] selectionArgs;
        try {
            SQLiteDatabase db = this.openDatabase();
            selectionArgs = new String[]{
                    propertyID
            };
            int NOR = db.delete(TABLE_NAME, _ID + " = ?", selectionArgs);
            AppLog.logInfo("ACTIVITY", "NOR = " + NOR + " ; idString = " + propertyID);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }


    /**
     * Builds one placeholder per id, so {"4","7","9"} becomes "_ID in (?,?,?)" with the ids bound
     * as arguments. A null array throws inside the try and is only printed.
     */
    public void removeData(String[] propertyID) {
        String[] whereArgs;
        try {
            SQLiteDatabase db = this.openDatabase();
            whereArgs = propertyID;
            int NOR = db.delete(TABLE_NAME, _ID + " in (" + makePlaceholders(whereArgs.length) + ")", whereArgs);
            AppLog.logInfo("ACTIVITY", "NOR = " + NOR + " ; idString = " + propertyID.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * All rows, newest first, with no limit; null if the query throws.
     */
    public List<ActivityLogRecentSearchesModel> fetchCompleteData() {
        Cursor cursor = null;
        List<ActivityLogRecentSearchesModel> list = null;
        try {
            SQLiteDatabase db = this.openDatabase();
            String sortOrder = TIMESTAMP + " DESC";
            String[] columns = {_ID, SEARCH_PARAMS, SEARCH_URL, SEARCH_TYPE, RESCOM, SEARCH_MODE, TIMESTAMP, SEARCH_FLAVOUR, SEARCH_COUNT};
            cursor = db.query(TABLE_NAME, columns, null, null, null, null, sortOrder);
            list = getObjectListFromCursor(cursor);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            this.closeDatabase();
        }
        return list;
    }

    public List<ActivityLogRecentSearchesModel> fetchLatestSearchWithSociety(String searchMode, String searchType, long timestamp, int numberOfResuls) {
        // The LIKE clauses test the stored JSON text: '"buildingID":[' must appear and
        // '"buildingID":[]' must not, which keeps only searches that name at least one building.
        String selectAllQuery = SEARCH_TYPE + " =? AND SEARCH_MODE =? AND " + TIMESTAMP + " >? AND SEARCH_PARAMS like " + "'%\"buildingID\":[%'" + " and SEARCH_PARAMS not like " + "'%\"buildingID\":[]%'";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A negative time is clamped to 0, the epoch start, so the lower bound becomes the local
        // rendering of that instant.
        if (timestamp < 0) {
            timestamp = 0;
        }
        // SimpleDateFormat.format accepts a Number as epoch milliseconds and uses the default time
        // zone, matching the localtime layout TIMESTAMP is written in.
        String date = dateFormat.format(timestamp);

        String[] whereArgs = {searchType, searchMode, date};
        String sortOrder = TIMESTAMP + " DESC";
        String limit = String.valueOf(numberOfResuls);
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.openDatabase();
            // The cursor is closed and the database released when the method ends. On any
            // exception the method returns null instead of an empty list.
            cursor = db.query(TABLE_NAME, null, selectAllQuery, whereArgs, null, null, sortOrder, limit);
            return getObjectListFromCursor(cursor);
        } catch (Exception e) {
            return null;
        } finally {
            closeCursor(cursor);
            this.closeDatabase();
        }
    }

    public List<ActivityLogRecentSearchesModel> fetchLatestSearchWithLocality(String searchMode, String searchType, long timestamp, int numberOfResuls) {
        // Same as the society query, but requires a non-empty localityID array in the JSON
        // instead.
        String selectAllQuery = SEARCH_TYPE + " =? AND SEARCH_MODE =? AND " + TIMESTAMP + " >? AND SEARCH_PARAMS like " + "'%\"localityID\":[%'" + " and SEARCH_PARAMS not like " + "'%\"localityID\":[]%'";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (timestamp < 0) {
            timestamp = 0;
        }
        String date = dateFormat.format(timestamp);

        String[] whereArgs = {searchType, searchMode, date};
        String sortOrder = TIMESTAMP + " DESC";
        String limit = String.valueOf(numberOfResuls);
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.openDatabase();
            cursor = db.query(TABLE_NAME, null, selectAllQuery, whereArgs, null, null, sortOrder, limit);
            return getObjectListFromCursor(cursor);
        } catch (Exception e) {
            return null;
        } finally {
            closeCursor(cursor);
            this.closeDatabase();
        }
    }

    public List<ActivityLogRecentSearchesModel> fetchLatestSearchesByFlavour(String searchMode, String srpFlavour, long timestamp, int numberOfResults) {
        // Filters on the stored flavour rather than on the JSON; in practice only "" or
        // LANDMARK_FLAVOUR, or null for rows written through overrideLastHomePageSearch.
        String selectAllQuery = SEARCH_FLAVOUR + " =? AND SEARCH_MODE =? AND " + TIMESTAMP + " >?";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (timestamp < 0) {
            timestamp = 0;
        }
        String date = dateFormat.format(timestamp);

        String[] whereArgs = {srpFlavour, searchMode, date};
        String sortOrder = TIMESTAMP + " DESC";
        String limit = String.valueOf(numberOfResults);
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.openDatabase();
            cursor = db.query(TABLE_NAME, null, selectAllQuery, whereArgs, null, null, sortOrder, limit);
            return getObjectListFromCursor(cursor);
        } catch (Exception e) {
            return null;
        } finally {
            closeCursor(cursor);
            this.closeDatabase();
        }
    }

    /**
     * Needs every named column in the cursor: getColumnIndex returns -1 for a missing one and the
     * read then throws, which the calling fetch methods catch. A null cursor yields an empty list,
     * never null.
     */
    private List<ActivityLogRecentSearchesModel> getObjectListFromCursor(Cursor cursor) {
        List<ActivityLogRecentSearchesModel> list = new ArrayList<>();
        if (cursor != null) {
            Gson gson = new Gson();
            // On an empty cursor moveToFirst leaves isAfterLast true, so the loop is skipped.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ActivityLogRecentSearchesModel model = new ActivityLogRecentSearchesModel();
                // The raw JSON and its parsed model are both kept, so callers can use either form.
                model.setSearchParams(cursor.getString(cursor.getColumnIndex(SEARCH_PARAMS)));
                SearchParamsModel searchParamsModel = gson.fromJson(cursor.getString(cursor.getColumnIndex(SEARCH_PARAMS)), SearchParamsModel.class);
                model.setSearchParamsModel(searchParamsModel);
                model.setSearchType(cursor.getString(cursor.getColumnIndex(SEARCH_TYPE)));
                model.setURL(cursor.getString(cursor.getColumnIndex(SEARCH_URL)));
                model.setBuyRent(cursor.getString(cursor.getColumnIndex(SEARCH_MODE)));
                model.setResCom(cursor.getString(cursor.getColumnIndex(RESCOM)));
                model.setID(cursor.getInt(cursor.getColumnIndex(_ID)));
                model.setTimestamp(cursor.getString(cursor.getColumnIndex(TIMESTAMP)));
                String searchFlavour = cursor.getString(cursor.getColumnIndex(SEARCH_FLAVOUR));
                // Null or empty flavour is stored on the model as "".
                if (!AppUtils2.isStringEmpty(searchFlavour)) {
                    model.setSearchFlavour(searchFlavour);
                } else {
                    model.setSearchFlavour("");
                }

                String searchCount = cursor.getString(cursor.getColumnIndex(SEARCH_COUNT));

                // Rows saved without a positive count come back as "0".
                if (AppUtils2.isStringEmpty(searchCount)) {
                    searchCount = "0";
                }
                model.setSearchCount(searchCount);


                // Receives the raw column value, which may be null;
                // LANDMARK_FLAVOUR.equalsIgnoreCase(null) is false, so such rows are skipped.
                addLandmark(model, searchFlavour, searchParamsModel);
                model.setSelected(false);
                list.add(model);
                cursor.moveToNext();
            }
        }
        return list;
    }

    /**
     * ONLY for the case of Landmark. This adds the landmark name to the returned object ONLY if the search flavour is of landmark flavour.
     */
    private void addLandmark(ActivityLogRecentSearchesModel model, String searchFlavour, SearchParamsModel searchParamsModel) {

        if (model == null || !LANDMARK_FLAVOUR.equalsIgnoreCase(searchFlavour) || searchParamsModel == null) {
            return;
        }

        // Loads the whole landmark list again for every landmark-flavour row in the cursor.
        ArrayList<LandmarkPlace> landmarkPlacesData = new LandmarkPlacesDBHelper(context).getLandmarkPlacesData();

        if (AppUtils2.isListEmpty(landmarkPlacesData)) {
            return;
        }

        for (LandmarkPlace landmarkPlace : landmarkPlacesData) {
            if (landmarkPlace == null) {
                continue;
            }
            // Coordinates are compared as text, so both sides must render the same digits to
            // match; the first landmark that matches supplies the name.
            String databaseLat = String.valueOf(landmarkPlace.getLattitude());
            String databaseLong = String.valueOf(landmarkPlace.getLongitude());

            if (databaseLat.equalsIgnoreCase(searchParamsModel.getLatitude()) && (databaseLong.equalsIgnoreCase(searchParamsModel.getLongitude()))) {
                model.setLandmark(landmarkPlace.getPlaceName());
                break;
            }

        }
    }

    /**
     * Logs each _ID in the table.
     */
    private void printExistingIds() {
        try {
            SQLiteDatabase db = this.openDatabase();
            Cursor cursor = db.rawQuery("SELECT " + _ID + " FROM " + TABLE_NAME, null);
            cursor.moveToFirst();
            // The count check stops an empty table from entering the loop; the isLast break ends
            // it after the final row.
            while (cursor.getCount() > 0) {
                AppLog.logInfo("ACTIVITY LOG", cursor.getString(cursor.getColumnIndex(_ID)));
                if (cursor.isLast()) {
                    break;
                }
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * Returns the row count, or -1 if opening or counting throws.
     */
    public long getAllCount() {
        long count = -1;
        try {
            SQLiteDatabase db = this.openDatabase();
            count = DatabaseUtils.queryNumEntries(db, TABLE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.closeDatabase();
        }
        return count;
    }

    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    // Method to make comma separated placeholders
    private String makePlaceholders(int len) {
        // Example: len 3 gives a capacity of 2*3-1 = 5 and the result "?,?,?". len 0 or less
        // returns "".
        if (len < 1) {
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

    /**
     * Returns the new row id, or -1 if the insert failed or threw.
     */
    public long saveSearch(String searchResultURL, String searchType, SearchParamsModel searchResultSearchParams, List<BaseActivity.SrpFlavour> srpFlavours, String searchResultCount) {

        String serializedSearchParamsModel;

        // Of all flavours, only landmark survives, as LANDMARK_FLAVOUR; anything else, or null,
        // becomes "".
        String serializableFlavourList = removeAllFlavorsExceptLandmark(srpFlavours);

        Gson gson = new Gson();
        serializedSearchParamsModel = gson.toJson(searchResultSearchParams);

        return saveSearch(searchResultURL, searchType, serializedSearchParamsModel, serializableFlavourList, searchResultCount);
    }

    private String removeAllFlavorsExceptLandmark(List<BaseActivity.SrpFlavour> srpFlavours) {
        if (srpFlavours != null && srpFlavours.contains(BaseActivity.SrpFlavour.LANDMARK_FLAVOUR)) {
            return LANDMARK_FLAVOUR;
        }
        return "";
    }

    /**
     * The search mode and residential/commercial flag come from AppConstants at save time, not
     * from the arguments.
     */
    private long saveSearch(String searchResultURL, String searchType, String serializedSearchParamsModel, String serializableFlavourList, String count) {

        long rowId = -1l;
        SQLiteDatabase db = null;
        ContentValues values = new ContentValues();

        try {
            db = this.openDatabase();
            values.put(SEARCH_PARAMS, serializedSearchParamsModel);
            values.put(SEARCH_URL, searchResultURL);
            values.put(SEARCH_TYPE, searchType);
            values.put(SEARCH_CITY, "");
            values.put(RESCOM, AppConstants.RES_COM);
            values.put(SEARCH_MODE, AppConstants.SEARCH_MODE);
            values.put(SEARCH_FLAVOUR, serializableFlavourList);

            // The count is stored only when it parses to a positive int; otherwise the column
            // keeps its '' default.
            if (isCountValid(count)) {
                values.put(SEARCH_COUNT, count);
            }

            // SEARCH_PARAMS is UNIQUE, so saving identical JSON again replaces the old row with a
            // new one carrying a new _ID and timestamp, which moves that search to the top.
            rowId = db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            // Trims after the insert. With a cap of 100, the 101st row triggers deletion of the
            // rows holding the minimum TIMESTAMP. Timestamps have one-second resolution, so every
            // row sharing that oldest second goes at once.
            if (getNoOfRows(db) > MAX_ROWS_ALLOWED) {
                int rowsAffected = db.delete(TABLE_NAME, TIMESTAMP + " = (SELECT Min(" + TIMESTAMP + ") FROM " + TABLE_NAME + ")", null);

                AppLog.logInfo("ACTIVITY", "rowsAffected on delete = " + rowsAffected);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }

        return rowId;
    }

    /**
     * True only for text that parses to an int above 0. Null, "", "abc", "0", "-5" and values
     * beyond int range all throw or give 0 or less, so they return false.
     */
    private boolean isCountValid(String totalCount) {
        boolean isCounValid = false;
        int result = 0;

        try {
            result = Integer.parseInt(totalCount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (result > 0) {
            isCounValid = true;
        }

        return isCounValid;
    }

    /**
     * Counts by loading every row; returns -1 only if rawQuery gives a null cursor.
     */
    private int getNoOfRows(SQLiteDatabase db) {
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;

        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = -1;
        if (cursor != null) {
            cursor.moveToFirst();
            count = cursor.getCount();
            cursor.close();
            AppLog.logInfo("ACTIVITY", "count = " + count);
        }
        return count;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates the version-1 columns, then applies both ALTER statements so a fresh install
        // matches a database upgraded to version 3.
        String SQL = "CREATE TABLE " + TABLE_NAME +
                "(" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                SEARCH_URL + " TEXT NOT NULL, " +
                SEARCH_PARAMS + " TEXT NOT NULL UNIQUE, " +
                SEARCH_TYPE + " TEXT, " +
                SEARCH_CITY + " TEXT, " +
                RESCOM + " TEXT, " +
                SEARCH_MODE + " TEXT, " +
                TIMESTAMP + " DATE DEFAULT (datetime('now','localtime'))" +
                ")";

        db.execSQL(SQL);
        db.execSQL(ADD_SEARCH_FLAVOUR_COLUMN);
        db.execSQL(ADD_SEARCH_COUNT_COLUMN);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Case 1 has no break and falls into case 2, so a version-1 database gets the flavour
        // column and then the count column, in that order.
        switch (oldVersion) {
            case DATABASE_VERSION_1:
                upgradeFromOneToTwo(db);
            case DATABASE_VERSION_2:

                upgradeFromTwoToThree(db);
                break;

        }
    }

    private void upgradeFromOneToTwo(SQLiteDatabase db) {
        db.execSQL(ADD_SEARCH_FLAVOUR_COLUMN);
    }

    private void upgradeFromTwoToThree(SQLiteDatabase db) {
        db.execSQL(ADD_SEARCH_COUNT_COLUMN);
    }


    /**
     * The database stays open and the caller owns the cursor: close it, then call closeDB. Returns
     * null if the query throws.
     */
    public Cursor getAllSearches() {

        try {
            String selectQuery = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + TIMESTAMP + " DESC";

            SQLiteDatabase db = this.openDatabase();
            return db.rawQuery(selectQuery, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Deletes the given row, then calls the private saveSearch with null flavour and null count.
     * The flavour column is written as null, which the row mapper reads back as "", and no count
     * is stored.
     */
    public void overrideLastHomePageSearch(String searchResultURL, String searchType, SearchParamsModel searchResultSearchParams, long idOfLastSearch) {
        removeData(String.valueOf(idOfLastSearch));
        saveSearch(searchResultURL, searchType, new Gson().toJson(searchResultSearchParams), null, null);
    }

    public void closeDB() {
        closeDatabase();
    }

    /**
     * Keys are row _IDs and values are new counts. Null entries, empty values and counts that are
     * not positive are skipped.
     */
    public void updateSearchCount(final HashMap<Integer, String> countMap) {
        try {
            SQLiteDatabase database = openDatabase();

            Iterator<Map.Entry<Integer, String>> iterator = countMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, String> countRow = iterator.next();

                if (countRow == null) {
                    continue;
                }

                if (AppUtils2.isStringEmpty(countRow.getValue())) {
                    continue;
                }

                ContentValues valuesToUpdate = new ContentValues();
                String newCount = countRow.getValue();
                if (isCountValid(newCount)) {
                    valuesToUpdate.put(SEARCH_COUNT, newCount);
                    // An exception on any row ends the loop silently, leaving the rows already
                    // updated changed.
                    database.update(TABLE_NAME, valuesToUpdate, _ID + "= " + countRow.getKey(), null);
                }

            }

        } catch (Exception iex) {
            // no action needed
        } finally {
            closeDatabase();
        }
    }
}
