/*
 * Caches API JSON responses in a local SQLite database with three tables: API_CACHE keyed by MD5,
 * API_CACHE_VALIDITY with per-API-code validity durations, and PREFETCH with success and fail
 * counters for background fetches. Callers read with getEntryByMd5, which joins a cached response
 * to its code's validity row, and write with saveCacheEntry, which updates an existing row or
 * inserts a new one within a per-code entry limit. Background work reads candidates through
 * getEntriesToUpdate and getPrefetchEntries, then records results with updateAfterService or
 * updateAfterPrefetch. Public methods open the database through the helper's openDatabase and call
 * closeDatabase in a finally block; private helpers that take a SQLiteDatabase leave closing to
 * their caller.
 */
package com.valrilix.app.datafetcher;

import static com.valrilix.app.utils.AppUtils2.isEmptyList;
import static com.valrilix.app.utils.AppUtils2.isNullOrEmpty;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.ApiConstants;
import com.valrilix.app.datafetcher.exception.CacheException;
import com.valrilix.app.datafetcher.model.ApiCacheEntry;
import com.valrilix.app.datafetcher.model.PrefetchEntry;
import com.valrilix.app.db.SingletonDBhelper;
import com.valrilix.app.model.ApiValidity;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Database for API_Cache.
 */
public class ApiCacheDatabase extends SingletonDBhelper {
    private static final String TAG = ApiCacheDatabase.class.getName();
    private long defaultExpiry       = 40;

    /**
     * Schema version 3 is passed to the helper, so fresh installs run onCreate with all default
     * validity rows and older installs run onUpgrade from version 1 or 2.
     */
    public ApiCacheDatabase() {
        super(ValriLix.getInstance(), "API_CACHE_DB", null, 3);
    }

    /**
     * Returns null, so that nothing is inserted, unless both MD5 and JSON response are non-empty;
     * URL, params and viewed timestamp are only put when present, leaving column defaults or NULL
     * otherwise.
     */
    private ContentValues toContentValues(ApiCacheEntry apiCacheEntry) {

        if (apiCacheEntry != null) {
            String  md5     = apiCacheEntry.getMd5();
            String  url     = apiCacheEntry.getActualUrl();
            String  jSResp  = apiCacheEntry.getJsonResponse();
            String  params  = apiCacheEntry.getActualParams();
            long    viewTime= apiCacheEntry.getViewedTimestamp();
            int     priority= apiCacheEntry.getPriority();
            int     apiCode = apiCacheEntry.getApiCode();

            if (!isNullOrEmpty(md5) && !isNullOrEmpty(jSResp)) {
                ContentValues contentValues = new ContentValues();
                // The response is stored as given, since bound values need no escaping
                contentValues.put("JSON_RESPONSE", jSResp);
                contentValues.put("MD5", md5);

                if (!isNullOrEmpty(url)) {
                    contentValues.put("ACTUAL_URL", url);
                }

                if (!isNullOrEmpty(params)) {
                    contentValues.put("ACTUAL_PARAMS", params);
                }

                if (viewTime > 0) {
                    contentValues.put("CACHE_VIEWED_TIMESTAMP", viewTime);
                }

                // PRIORITY, API_CODE and IS_PREFETCHED are always written, even when they hold
                // Java's default of zero.
                contentValues.put("PRIORITY", priority);
                contentValues.put("API_CODE", apiCode);
                contentValues.put("IS_PREFETCHED", apiCacheEntry.getIsPrefetched());
                return contentValues;
            }
        }
        return null;
    }

    /**
     * Builds a WHERE clause matching rows older than their allowed age: STRFTIME('%s','now') is
     * Unix seconds, times 1000 gives milliseconds to compare with RESPONSE_TIMESTAMP. With
     * normalExpiryTime 3600000 and prefetchExpiryTime 86400000, a non-prefetched row expires after
     * one hour and a prefetched row after one day.
     */
    private String buildExpiryWhereClause(long normalExpiryTime, long prefetchExpiryTime) {

        String expiry = "RESPONSE_TIMESTAMP" + " <= (STRFTIME('%s', 'now') * 1000)" + " - "
                + normalExpiryTime + " and " + "IS_PREFETCHED" + "  = 0";

        String prefetchExpiry = "RESPONSE_TIMESTAMP" + " <= (STRFTIME('%s', 'now') * 1000)" +
                " - " + prefetchExpiryTime + " and " + "IS_PREFETCHED" + "  = 1";

        return expiry + " or "  + prefetchExpiry;
    }

    /**
     * The validity table must exist before fillValidityTable writes its default rows; the prefetch
     * table has no dependency and is created last.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String createTableAPICacheQuery = createApiCacheTableQuery();

        AppLog.logDebug(TAG, "createTableAPICacheQuery: " + createTableAPICacheQuery);

        String createTableAPICacheValidityQuery = createValidityTableQuery();
        AppLog.logDebug(TAG, "createTableAPICacheValidityQuery: " + createTableAPICacheValidityQuery);

        String createTablePrefetchQuery = createPrefetchTableQuery();
        AppLog.logDebug(TAG, "createTablePrefetchQuery: " + createTablePrefetchQuery);

        db.execSQL(createTableAPICacheQuery);
        db.execSQL(createTableAPICacheValidityQuery);
        fillValidityTable(db);
        db.execSQL(createTablePrefetchQuery);
    }

    /**
     * Adds one to PREFETCH.FAIL_COUNT for each entry's MD5; null entries are skipped, and any
     * failure is rethrown as CacheException with the cause's message.
     */
    private void updateFailedPrefetchCounts(SQLiteDatabase database,ArrayList<ApiCacheEntry> failedRequests)
            throws CacheException {
        try {
            if (database.isOpen() && !isEmptyList(failedRequests)) {
                for (ApiCacheEntry apiCacheEntry : failedRequests) {
                    if(apiCacheEntry != null) {
                        database.execSQL(buildPrefetchFailCountQuery(apiCacheEntry.getMd5()));
                        AppLog.logDebug(TAG, "Fail Count updated for url: " + apiCacheEntry.getActualUrl() );
                    }
                }
            }
        } catch (Exception e) {
            throw new CacheException("Fail count updation failed for Request: " + e.getMessage());
        }
    }

    /**
     * For each prefetched response, writes the cache row with INSERT OR REPLACE and then adds one
     * to the PREFETCH success counter for that MD5. Entries are not null-checked here, so a null
     * one ends the loop with a CacheException.
     */
    private void updateSuccessfulPrefetchEntries(SQLiteDatabase database,
            ArrayList<ApiCacheEntry> successfulPrefetchEntries) throws CacheException {
        try {
            if (database.isOpen() && !isEmptyList(successfulPrefetchEntries)) {
                for (ApiCacheEntry apiCacheEntry : successfulPrefetchEntries) {
                    database.execSQL(buildInsertQuery(apiCacheEntry));
                    database.execSQL(buildSuccessCountQuery(apiCacheEntry));
                    AppLog.logDebug(TAG, "Cache updated for " + apiCacheEntry.getRowId());
                }
            }
        } catch (Exception e) {
            throw new CacheException("Prefetch Success Response fail for db updation: " + e.getMessage());
        }
    }

    /**
     * Called by saveCacheEntry only after no row with this MD5 was found. Before inserting, the
     * count of rows for this API code is checked, and one oldest timestamp's rows are removed if
     * it is over the limit.
     */
    private long insertCacheEntry(ApiCacheEntry apiCacheEntry) throws CacheException {

        ContentValues contentValues = toContentValues(apiCacheEntry);
        if(contentValues!= null) {
            try {
                SQLiteDatabase database = openDatabase();

                // Keep the cache entries of an API code within its limit.
                if (exceedsCacheLimit(database, apiCacheEntry.getApiCode()) ){
                    //delete the oldest one
                    deleteOldestEntry(database);
                }

                AppLog.logDebug(TAG, "apiCacheEntry: " + apiCacheEntry.toString());
                long insertId = database.insert("API_CACHE", null,  contentValues);
                AppLog.logDebug(TAG, "Insert api cache entry at: " + insertId + " row");

            } catch (CacheException e) {
                e.actualParams = apiCacheEntry.getActualParams();
                e.actualUrl = apiCacheEntry.getActualUrl();
                throw e;
            } catch (Exception e) {
                throw new CacheException(e.getMessage(), apiCacheEntry.getActualUrl(),
                        apiCacheEntry.getActualParams());
            } finally {
                closeDatabase();
            }
        }
        return -1;
    }

    /**
     * Counts API_CACHE rows for this code against the limit from ApiConstants.CACHE_ENTRY_LIMITS,
     * using 10 when the code has no limit or a non-positive one. The test is strictly greater:
     * with limit 10, ten rows return false so an insert brings the code to eleven, and eleven rows
     * return true.
     */
    private boolean exceedsCacheLimit(SQLiteDatabase database, int apiCode) throws CacheException {
        boolean isEntryStoppingNecessary;
        long entryCount;
        String selection = "API_CODE" +"="+apiCode;

        try {
            entryCount = DatabaseUtils.queryNumEntries(database, "API_CACHE",selection);
            Integer limit = ApiConstants.CACHE_ENTRY_LIMITS.get(apiCode);
            if (limit == null || limit <= 0 ){
                limit = 10;
            }
            isEntryStoppingNecessary = entryCount > limit ? true : false;
        } catch (Exception e) {
            throw new CacheException("Count check Failed:");
        }
        return isEntryStoppingNecessary;
    }

    /**
     * Deletes every row whose RESPONSE_TIMESTAMP equals the smallest in the whole API_CACHE table,
     * across all API codes, so the removed row need not belong to the code whose limit was
     * exceeded, and ties remove several rows.
     */
    private void deleteOldestEntry(SQLiteDatabase database) throws CacheException {
        try {
            database.execSQL("delete from " + "API_CACHE" +
                    " where " + "RESPONSE_TIMESTAMP" +
                    " = (select  min( "+"RESPONSE_TIMESTAMP" +
                    ") from "+ "API_CACHE"+")");
            AppLog.logDebug(TAG," deleted single row");
        } catch (Exception e) {
            throw new CacheException("Delete Failed:");
        }

    }

    /**
     * Reads only the first row, using the column names and REQUEST_ROW_ID alias from
     * buildEntryByMd5Query; returns null for a null or empty cursor.
     */
    private ApiCacheEntry cursorToEntry(Cursor cursor) {
        ApiCacheEntry apiCacheEntry = null;
        long onlineValidity;

        if (cursor != null && cursor.moveToFirst()) {
            apiCacheEntry = new ApiCacheEntry();
            int rowId = cursor.getInt(cursor.getColumnIndex("REQUEST_ROW_ID"));
            apiCacheEntry.setRowId(rowId);
            String jsonResponse = cursor.getString(cursor.getColumnIndex("JSON_RESPONSE"));
            // The timestamp is read as text and parsed, so a NULL value raises an exception that
            // getEntryByMd5 rethrows as CacheException.
            long timeStamp = Long.valueOf(
                    cursor.getString(cursor.getColumnIndex("RESPONSE_TIMESTAMP")));

            apiCacheEntry.setJsonResponse(jsonResponse);
            apiCacheEntry.setResponseTimestamp(timeStamp);

            // The validity columns come from a LEFT JOIN and are NULL when the code has no
            // validity row; in that case the setters are skipped and the entry keeps its default
            // validity values.
            String online = cursor.getString(cursor.getColumnIndex("ONLINE_VALIDITY_TIMESTAMP"));

            if (!isNullOrEmpty(online)) {
                onlineValidity = Long.valueOf(online);
                apiCacheEntry.setOnlineValidity(onlineValidity);
            }

            String offline = cursor.getString(cursor.getColumnIndex("OFFLINE_VALIDITY_TIMESTAMP"));
            if (!isNullOrEmpty(offline)) {
                long offlineValidity = Long.valueOf(offline);
                apiCacheEntry.setOfflineValidity(offlineValidity);
            }
            apiCacheEntry.setMd5(cursor.getString(cursor.getColumnIndex("MD5")));
        }
        return apiCacheEntry;
    }

    /**
     * Walks the cursor from its current position with moveToNext, so a freshly returned cursor
     * yields every row; expects the rowid, URL, params and API_CODE columns selected by
     * buildUnionQuery.
     */
    private ArrayList<ApiCacheEntry> cursorToEntries(Cursor cursor) {
        ArrayList<ApiCacheEntry> apiCacheEntries = new ArrayList<ApiCacheEntry>();

        while(cursor.moveToNext()) {
            String actualUrl   = cursor.getString(cursor.getColumnIndex("ACTUAL_URL"));
            String actualParam = cursor.getString(cursor.getColumnIndex("ACTUAL_PARAMS"));
            int apiCode        = cursor.getInt(cursor.getColumnIndex("API_CODE"));
            int rowId          = cursor.getInt(cursor.getColumnIndex("rowid"));

            ApiCacheEntry apiCacheEntry = new ApiCacheEntry();
            apiCacheEntry.setActualUrl(actualUrl);
            apiCacheEntry.setActualParams(actualParam);
            apiCacheEntry.setApiCode(apiCode);
            apiCacheEntry.setRowId(rowId);
            apiCacheEntries.add(apiCacheEntry);
        }
        return apiCacheEntries;
    }

    /**
     * Maps each row of SELECT * FROM PREFETCH into a PrefetchEntry; the fail and success counters
     * are not copied.
     */
    private ArrayList<PrefetchEntry> cursorToPrefetchEntries(Cursor cursor) {
        ArrayList<PrefetchEntry> prefetchEntries = new ArrayList<PrefetchEntry>();
        while(cursor.moveToNext()) {
            PrefetchEntry prefetchEntry = new PrefetchEntry();
            prefetchEntry.setActualUrl(cursor.getString(cursor.getColumnIndex("ACTUAL_URL")));
            prefetchEntry.setMd5(cursor.getString(cursor.getColumnIndex("MD5")));
            prefetchEntry.setApiCode(cursor.getInt(cursor.getColumnIndex("API_CODE")));
            prefetchEntry.setActualParams(cursor.getString(cursor.getColumnIndex("ACTUAL_PARAMS")));
            prefetchEntries.add(prefetchEntry);
        }
        return prefetchEntries;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Falls through so that every later version's rows are added too
        switch (oldVersion){
            // Starting from version 1 adds rows for codes 115 and 123; starting from version 2
            // adds only 123, as the other codes were filled when the table was created.
            case 1:
                insertValidityRow(115,db);
            case 2:
                insertValidityRow(123,db);
        }

    }

    /**
     * Returns null when no row has this MD5; a null md5 is looked up as the text "null". The
     * cursor is closed before the database in the finally block.
     */
    public ApiCacheEntry getEntryByMd5(String md5) throws CacheException {
        ApiCacheEntry apiCacheEntry = null;
        Cursor cursor = null;

        try {
            SQLiteDatabase database = openDatabase();
            cursor = database.rawQuery(buildEntryByMd5Query(md5), null);
            apiCacheEntry = cursorToEntry(cursor);
        } catch (Exception e) {
            throw new CacheException(e.getMessage());
        } finally {
            closeCursor(cursor);
            closeDatabase();
        }

        return apiCacheEntry;
    }

    /**
     * Inserts one validity row for a code from getValidityDefaults, in the order online, offline,
     * prefetch online, prefetch offline; codes without defaults are skipped. Failures are logged
     * as non-fatal and not rethrown, so the upgrade keeps running.
     */
    private void insertValidityRow(int apiCode,SQLiteDatabase db) {

        try {
            if (db != null) {
                Long[] validityEntry = getValidityDefaults().get(apiCode);
                if (validityEntry != null){
                    ContentValues cv = new ContentValues();
                    cv.put("API_CODE",apiCode);
                    cv.put("ONLINE_VALIDITY_TIMESTAMP",validityEntry[0]);
                    cv.put("OFFLINE_VALIDITY_TIMESTAMP",validityEntry[1]);
                    cv.put("PREFETCH_ONLINE_VALIDITY_TIMESTAMP",validityEntry[2]);
                    cv.put("PREFETCH_OFFLINE_VALIDITY_TIMESTAMP",validityEntry[3]);
                    db.insert("API_CACHE_VALIDITY",null,cv);
                }
            }
        }catch (Exception e){
            AppUtils.logNonFatal(e, "Db upgrade failed for API Cache update : Version 1 to Version 2");
        }
    }

    /**
     * Returns refresh candidates for every code in ApiConstants.REFRESHABLE_API_CODES, one bind
     * argument per code as buildUnionQuery expects. Returns null, not an empty list, when no row
     * matches or an error is reported.
     */
    public ArrayList<ApiCacheEntry> getEntriesToUpdate(){
        ArrayList<ApiCacheEntry> apiCacheEntries = null;
        Cursor cursor = null;

        try {
            SQLiteDatabase database = openDatabase();
            String[] selectionArgs = ApiConstants.REFRESHABLE_API_CODES;
            String query = buildUnionQuery(selectionArgs.length);
            cursor = database.rawQuery(query,selectionArgs);
            if (cursor.getCount() > 0) {
                apiCacheEntries = cursorToEntries(cursor);
            }
        } catch (Exception e) {
            AppUtils2.reportError("Exception in selecting API_CACHE rows to update using GCMTaskService"+e.getMessage());
        } finally {
            closeCursor(cursor);
            closeDatabase();
        }
        return apiCacheEntries;
    }

    /**
     * The cleanup delete runs before the select, so the returned list excludes rows that were
     * viewed or reached their success or fail threshold. Returns null when nothing remains or on
     * error.
     */
    public ArrayList<PrefetchEntry> getPrefetchEntries(){
        ArrayList<PrefetchEntry> prefetchEntries = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = openDatabase();
            database.execSQL(buildPrefetchCleanupQuery());
            cursor = database.rawQuery(buildSelectPrefetchQuery(),null);
            if (cursor != null && cursor.getCount() >0)
                prefetchEntries = cursorToPrefetchEntries(cursor);
        }catch(Exception e){
            AppUtils2.reportError("Exception in selecting API_PREFETCH rows using GCMTaskService"+e.getMessage());
        }
        finally {
            closeCursor(cursor);
            closeDatabase();
        }
        return prefetchEntries;
    }

    /**
     * Builds a new map on each call from API code to four durations in milliseconds: online,
     * offline, prefetch online, prefetch offline. Code 100, for example, maps to 900000 (15
     * minutes) online and 86400000 (one day) offline; code 105 has zero online validity.
     */
    private HashMap<Integer, Long[]> getValidityDefaults() {
        return new HashMap<Integer, Long[]>() {{
            put(100, new Long[]{TimeUnit.MINUTES.toMillis(15), TimeUnit.DAYS.toMillis(1),
                    TimeUnit.MINUTES.toMillis(15),TimeUnit.DAYS.toMillis(1)});

            put(102, new Long[]{TimeUnit.HOURS.toMillis(1), TimeUnit.DAYS.toMillis(1),
                    TimeUnit.HOURS.toMillis(1),TimeUnit.DAYS.toMillis(1)});

            put(103, new Long[]{TimeUnit.MINUTES.toMillis(15), TimeUnit.DAYS.toMillis(1),
                    TimeUnit.MINUTES.toMillis(15),TimeUnit.DAYS.toMillis(1)});

            put(101, new Long[]{TimeUnit.HOURS.toMillis(1), TimeUnit.DAYS.toMillis(1),
                    TimeUnit.HOURS.toMillis(1),TimeUnit.DAYS.toMillis(1)});

            put(105, new Long[]{TimeUnit.DAYS.toMillis(0), TimeUnit.DAYS.toMillis(1),
                    TimeUnit.DAYS.toMillis(0), TimeUnit.DAYS.toMillis(1)});

            put(104, new Long[]{TimeUnit.DAYS.toMillis(1), TimeUnit.DAYS.toMillis(1),
                    TimeUnit.DAYS.toMillis(1), TimeUnit.DAYS.toMillis(1)});

            put(115, new Long[]{TimeUnit.HOURS.toMillis(12), TimeUnit.DAYS.toMillis(1),
                    TimeUnit.HOURS.toMillis(12), TimeUnit.DAYS.toMillis(1)});

            put(123, new Long[]{TimeUnit.HOURS.toMillis(24), TimeUnit.DAYS.toMillis(1),
                    TimeUnit.HOURS.toMillis(24), TimeUnit.DAYS.toMillis(1)});
        }};
    }

    /**
     * Inserts one row per default code; API_CODE is not unique in this table, so calling this on a
     * filled table adds duplicate rows. Errors are reported rather than thrown, so onCreate
     * continues to create the prefetch table.
     */
    private void fillValidityTable(SQLiteDatabase db) {
        try {
            if (db == null || !db.isOpen()){
                return;
            }

            HashMap<Integer, Long[]> defaultValidities = getValidityDefaults();

            if (defaultValidities.size() > 0) {
                for (Map.Entry<Integer, Long[]> entry : defaultValidities.entrySet()) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("API_CODE", entry.getKey());
                    contentValues.put("ONLINE_VALIDITY_TIMESTAMP",entry.getValue()[0]);
                    contentValues.put("OFFLINE_VALIDITY_TIMESTAMP",entry.getValue()[1]);
                    contentValues.put("PREFETCH_ONLINE_VALIDITY_TIMESTAMP",entry.getValue()[2]);
                    contentValues.put("PREFETCH_OFFLINE_VALIDITY_TIMESTAMP",entry.getValue()[3]);

                    db.insert("API_CACHE_VALIDITY", null, contentValues);
                }
            }
        } catch (Exception e) {
            AppUtils2.reportError("Error in filling cache validity table "+e.getMessage());
        }
    }

    /**
     * Marks a cache hit: sets the viewed time to now and clears IS_PREFETCHED. Clearing it makes
     * the row eligible for refresh in buildUnionQuery, switches it to the non-prefetched expiry in
     * buildExpiryWhereClause, and makes buildPrefetchCleanupQuery delete its PREFETCH row. Returns
     * -1 when the entry is null or its row id is not positive, otherwise the number of updated
     * rows.
     */
    public int updateViewedTimestamp(ApiCacheEntry apiCacheEntry)
            throws CacheException {

        int updatedCount = -1;
        if (apiCacheEntry != null) {
            try {
                SQLiteDatabase database = openDatabase();

                if (apiCacheEntry.getRowId() > 0) {
                    String where = "rowid" + " = " + apiCacheEntry.getRowId();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("CACHE_VIEWED_TIMESTAMP", System.currentTimeMillis());
                    contentValues.put("IS_PREFETCHED", 0);
                    updatedCount = database.update("API_CACHE", contentValues, where, null);
                }

            } catch (Exception e) {
                throw new CacheException("Updating cache after successful cache hit of rowid "
                        + apiCacheEntry.getRowId() + " failed" + e.getMessage());
            } finally {
                closeDatabase();
            }
        }
        return updatedCount;
    }

    /**
     * Overwrites the four durations for each code by API_CODE; codes without an existing validity
     * row are not inserted. A null list or any failure raises CacheException.
     */
    public void updateValidities(ArrayList<ApiValidity> apiValidities) throws CacheException{
        try {

            SQLiteDatabase database = openDatabase();

            for (ApiValidity apiValidity : apiValidities) {
                ContentValues contentValues = new ContentValues();

                contentValues.put("ONLINE_VALIDITY_TIMESTAMP",apiValidity.getOnline());
                contentValues.put("OFFLINE_VALIDITY_TIMESTAMP",apiValidity.getOffline());
                contentValues.put("PREFETCH_ONLINE_VALIDITY_TIMESTAMP",
                        apiValidity.getPrefetchOnline());
                contentValues.put("PREFETCH_OFFLINE_VALIDITY_TIMESTAMP",
                        apiValidity.getPrefetchOffline());
                String whereClause = "API_CODE"+ " = "+apiValidity.getId();

                int updated = database.update("API_CACHE_VALIDITY", contentValues,whereClause,null);

                if (updated > 0){
                    AppLog.logDebug(TAG,"update validity :"+apiValidity.getId());
                }
            }
        } catch (Exception e) {
            throw new CacheException("Update Api Validities Failed:");
        } finally {
            closeDatabase();
        }
    }

    /**
     * Both steps share the one opened database; successes are written before failure counts, and
     * an exception in the first stops the second.
     */
    public void updateAfterPrefetch(ArrayList<ApiCacheEntry> successfulRequests,
            ArrayList<ApiCacheEntry> failedRequests) throws CacheException {

        try {
            SQLiteDatabase database = openDatabase();
            updateSuccessfulPrefetchEntries(database, successfulRequests);
            updateFailedPrefetchCounts(database,failedRequests);
        } catch (Exception e) {
            throw new CacheException("updateCacheEntryAfterPrefetch failed: "+e.getMessage());
        } finally {
            closeDatabase();
        }

    }

    /**
     * Clears only API_CACHE; validity and prefetch rows are kept.
     */
    public void deleteCompleteData() throws CacheException {
        try {
            SQLiteDatabase database = openDatabase();
            int entries = database.delete("API_CACHE", null, null);
            AppLog.logDebug(TAG, "Delete Complete data row count:- " + entries);
        } catch (Exception e) {
            throw new CacheException("Delete Complete data Failed:");
        } finally {
            closeDatabase();
        }
    }

    /**
     * Both arguments are ages in milliseconds, applied to non-prefetched and prefetched rows
     * respectively through buildExpiryWhereClause.
     */
    public void deleteDirtyData(long nonPrefetchedValidity, long prefetchedValidity) throws CacheException {

        try {
            SQLiteDatabase database = openDatabase();
            int entries = database.delete("API_CACHE",
                    buildExpiryWhereClause(nonPrefetchedValidity, prefetchedValidity), null);
            AppLog.logDebug(TAG,"Delete Dirty data row count:- "+entries);
        } catch (Exception e) {
            throw new CacheException("Delete Dirty data with nonPrefetchedValidity " +
                    nonPrefetchedValidity + " Failed:");
        } finally {
            closeDatabase();
        }
    }

    /**
     * MD5 is UNIQUE, which the INSERT OR REPLACE in buildInsertQuery relies on to swap an existing
     * response. RESPONSE_TIMESTAMP defaults to the insert time in milliseconds, which drives
     * expiry and oldest-row deletion.
     */
    private String createApiCacheTableQuery() {
        return "CREATE TABLE "   + "API_CACHE" + " ( "   +
                "MD5" +             " TEXT NOT NULL UNIQUE, "  +
                "ACTUAL_URL" +      " TEXT NOT NULL," + "API_CODE" + " INTEGER NOT NULL, "
                + "JSON_RESPONSE" + " TEXT NOT NULL,"          +
                "ACTUAL_PARAMS" +           " TEXT,"           +
                "PRIORITY" +               " INTEGER,"        +
                "FAIL_COUNT" +             " INTEGER DEFAULT 0,"           +
                "RESPONSE_TIMESTAMP"       + " DATETIME DEFAULT " +
                "((STRFTIME('%s', 'NOW')) * 1000) ,"            +
                "CACHE_VIEWED_TIMESTAMP" +        " DATETIME ,"         +
                "IS_PREFETCHED"  + " INTRGER "                 +
                " ) ";
    }

    /**
     * Stores durations in milliseconds, one row per API code, joined to cache rows by API_CODE.
     */
    private String createValidityTableQuery() {
        return "CREATE TABLE "   + "API_CACHE_VALIDITY" + " ( "   +
                "API_CODE" +             " INTEGER NOT NULL, "  +
                "ONLINE_VALIDITY_TIMESTAMP" +      " LONG NOT NULL,"         +
                "OFFLINE_VALIDITY_TIMESTAMP" + " LONG NOT NULL,"     +
                "PREFETCH_ONLINE_VALIDITY_TIMESTAMP" + " LONG NOT NULL,"    +
                "PREFETCH_OFFLINE_VALIDITY_TIMESTAMP" + " LONG NOT NULL" +
                " ) ";
    }

    /**
     * MD5 and the URL-params pair are each unique; in SQLite NULL values count as distinct in
     * UNIQUE, so rows with NULL params do not conflict on the pair.
     */
    private String createPrefetchTableQuery() {
        return "CREATE TABLE "   + "PREFETCH" + " ( "   +
                "MD5" +             " TEXT NOT NULL UNIQUE, "  +
                "ACTUAL_URL" +      " TEXT NOT NULL, " +
                "API_CODE" + " INTEGER NOT NULL, "             +
                "ACTUAL_PARAMS" + " TEXT, "                     +
                "FAIL_COUNT" + " INTEGER DEFAULT 0, "          +
                "SUCCESS_COUNT" + " INTEGER DEFAULT 0, "       +
                " UNIQUE("+"ACTUAL_URL"+","+"ACTUAL_PARAMS"+")" +
                " ) ";
    }

    /**
     * Looks up the rowid for the entry's MD5 using a bound argument; returns -1 when absent. Only
     * the cursor is closed here, as the database belongs to the caller.
     */
    private int findRowId(SQLiteDatabase database, ApiCacheEntry apiCacheEntry) throws CacheException {
        int rowId = -1;
        Cursor cursor = null;

        try {

            String selection = "MD5" + " = ?";

            cursor = database.query("API_CACHE", new String[]{"rowid"}, selection,
                    new String[]{String.valueOf(apiCacheEntry.getMd5())}, null, null, null);

            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                rowId = cursor.getInt(cursor.getColumnIndex("rowid"));
            }

        } catch (Exception e) {
            throw new CacheException(e.getMessage());
        } finally {
            closeCursor(cursor);
        }

        return rowId;
    }

    /**
     * Refreshes an existing row: RESPONSE_TIMESTAMP is set to now, which restarts expiry, and
     * FAIL_COUNT is reset to 0. JSON, URL and params are only overwritten when non-empty, while
     * the viewed timestamp is always written, including zero.
     */
    private void updateCacheEntry(ApiCacheEntry apiCacheEntry, Integer rowId)
            throws CacheException {

        if(apiCacheEntry != null) {

            try {

                SQLiteDatabase database = openDatabase();
                ContentValues contentValues = new ContentValues();

                if(!isNullOrEmpty(apiCacheEntry.getJsonResponse()))
                    contentValues.put("JSON_RESPONSE",
                            apiCacheEntry.getJsonResponse());
                contentValues.put("IS_PREFETCHED",apiCacheEntry.getIsPrefetched());
                contentValues.put("RESPONSE_TIMESTAMP", System.currentTimeMillis());
                contentValues.put("CACHE_VIEWED_TIMESTAMP",apiCacheEntry.getViewedTimestamp());
                contentValues.put("FAIL_COUNT",0);
                String url = apiCacheEntry.getActualUrl();
                if (!isNullOrEmpty(url)){
                    contentValues.put("ACTUAL_URL", url);
                }
                String param = apiCacheEntry.getActualParams();
                if (!isNullOrEmpty(param)){
                    contentValues.put("ACTUAL_PARAMS",param);
                }
                String whereClause = "rowid" + " = " + rowId;
                database.update("API_CACHE", contentValues, whereClause, null);
                AppLog.logDebug(TAG, "Cache updated for " + apiCacheEntry.getRowId());

            } catch (Exception e) {
                throw new CacheException("Cache Update fail: "+e.getMessage());
            } finally {
                closeDatabase();
            }
        } else {
            closeDatabase();
        }

    }

    /**
     * Like updateCacheEntry but addressed by each entry's own row id, and without touching viewed
     * time, URL or params; null entries are skipped.
     */
    private void updateSuccessfulRequests(SQLiteDatabase db,
            ArrayList<ApiCacheEntry> successfulRequests) throws CacheException {
        try {
            if(db.isOpen() && !isEmptyList(successfulRequests)) {
                for(ApiCacheEntry apiCacheEntry: successfulRequests) {
                    if(apiCacheEntry != null) {
                        ContentValues contentValues = new ContentValues();
                        if(!isNullOrEmpty(apiCacheEntry.getJsonResponse()))
                            contentValues.put("JSON_RESPONSE", apiCacheEntry.getJsonResponse());
                        contentValues.put("IS_PREFETCHED",apiCacheEntry.getIsPrefetched());
                        contentValues.put("RESPONSE_TIMESTAMP", System.currentTimeMillis());
                        contentValues.put("FAIL_COUNT",0);
                        String whereClause = "rowid" + " = " + apiCacheEntry.getRowId();
                        db.update("API_CACHE", contentValues, whereClause, null);
                        AppLog.logDebug(TAG, "Cache updated for " + apiCacheEntry.getRowId());
                    }
                }
            }
        } catch (Exception e) {
            throw new CacheException("Cache Update fail for success request: "+e.getMessage());
        }
    }

    /**
     * Adds one to FAIL_COUNT for each entry's row id using the caller's open database; null
     * entries are skipped.
     */
    public void updateFailedRequests(SQLiteDatabase db,
            ArrayList<ApiCacheEntry> failedRequests) throws CacheException {
        try {
            if(db.isOpen() && !isEmptyList(failedRequests)) {
                for(ApiCacheEntry apiCacheEntry: failedRequests) {
                    if(apiCacheEntry != null) {
                        db.execSQL(buildFailCountQuery(apiCacheEntry.getRowId()));
                        AppLog.logDebug(TAG, "Cache updated for " + apiCacheEntry.getRowId());
                    }
                }
            }
        } catch (Exception e) {
            throw new CacheException("Cache Update Fail for failed Request: "+e.getMessage());
        }
    }

    /**
     * Chooses update or insert: a positive rowId updates that row directly; otherwise the MD5 is
     * looked up, and a match is updated while no match inserts. A null entry throws
     * IllegalArgumentException, and a null rowId fails when unboxed, neither wrapped in
     * CacheException.
     */
    public void saveCacheEntry(ApiCacheEntry apiCacheEntry, Integer rowId) throws CacheException {
        long apiCacheRowId;
        try {
            if (apiCacheEntry == null)
                throw new IllegalArgumentException("ApiCacheEntry should not be null");

            SQLiteDatabase db = openDatabase();
            if(rowId > 0) {
                updateCacheEntry(apiCacheEntry, rowId);
            } else {
                apiCacheRowId = findRowId(db, apiCacheEntry);
                if (apiCacheRowId > 0) {
                    updateCacheEntry(apiCacheEntry, (int)apiCacheRowId);
                } else {
                    insertCacheEntry(apiCacheEntry);
                }
            }
        } finally {
            closeDatabase();
        }
    }

    /**
     * Both steps share the one opened database; an exception in the success updates stops the fail
     * counts.
     */
    public void updateAfterService(ArrayList<ApiCacheEntry> successfulRequests,
            ArrayList<ApiCacheEntry> failedRequests) throws CacheException {
        try {
            SQLiteDatabase database = openDatabase();
            updateSuccessfulRequests(database, successfulRequests);
            updateFailedRequests(database, failedRequests);
        } catch (Exception e) {
            throw new CacheException("updateCacheEntryAfterService : " + e.getMessage());
        } finally {
            closeDatabase();
        }
    }

    /**
     * The MD5 is escaped with sqlEscapeString before being placed in the query. LEFT JOIN keeps
     * the cache row even when its code has no validity row.
     */
    @NonNull
    private String buildEntryByMd5Query(String md5) {
        return "SELECT "  +
                "AC"      +
                "."       +
                "rowid" +
                " as " + "REQUEST_ROW_ID" + ",  "  +
                "AC." + "MD5" + ",  " +
                "AC." + "JSON_RESPONSE"   + ",  "         +
                "AC." + "RESPONSE_TIMESTAMP" + ",  "      +
                "ACV." + "ONLINE_VALIDITY_TIMESTAMP" + ",  " +
                "ACV." + "OFFLINE_VALIDITY_TIMESTAMP"  +
                " FROM "     +
                "API_CACHE" + " AS " +  "AC" +  " LEFT JOIN "   +
                "API_CACHE_VALIDITY" + " AS " +  "ACV" +  " ON "   +
                "AC"      +
                "."       +
                "API_CODE"  + " = " + "ACV" +"." + "API_CODE" +
                " WHERE "        +
                "AC"      +
                "."       +
                "MD5"   +
                " = "   +
                DatabaseUtils.sqlEscapeString(String.valueOf(md5));
    }

    @NonNull
    private String buildFailCountQuery(int rowId) {
        return "UPDATE " + "API_CACHE" + " SET " +"FAIL_COUNT" + " = "  + "FAIL_COUNT" +
                "+ 1" +
                " WHERE " + "rowid" + " = " + rowId;
    }

    /**
     * INSERT OR REPLACE swaps any row with the same MD5; columns not listed, such as
     * RESPONSE_TIMESTAMP and FAIL_COUNT, take their defaults again, which resets the age to now
     * and the fail count to 0. The JSON is quoted by doubling single quotes, and when params are
     * null the concatenated text is null, which SQL reads as NULL.
     */
    private String buildInsertQuery(ApiCacheEntry apiCacheEntry) {
        return "INSERT OR REPLACE INTO " + "API_CACHE" +
                " ( " +
                "MD5"                  + "," +
                "PRIORITY"             + "," +
                "ACTUAL_URL"           + "," +
                "API_CODE"             + "," +
                "JSON_RESPONSE"        + "," +
                "ACTUAL_PARAMS"         + "," +
                "CACHE_VIEWED_TIMESTAMP"     + "," +
                "IS_PREFETCHED"        +
                ") " +
                "values " + "(" + DatabaseUtils.sqlEscapeString(apiCacheEntry.getMd5().trim()) + "," +
                buildPriorityQuery(apiCacheEntry)     + "," +
                DatabaseUtils.sqlEscapeString(String.valueOf(apiCacheEntry.getActualUrl())) + "," +
                apiCacheEntry.getApiCode()            + ",'" +
                apiCacheEntry.getJsonResponse()
                        .replace("'","''")            + "',"  +
                quotedActualParams(apiCacheEntry)     + "," +
                apiCacheEntry.getViewedTimestamp()    + "," +
                apiCacheEntry.getIsPrefetched() + ")";
    }

    /**
     * Removes PREFETCH rows whose cached response has been viewed (IS_PREFETCHED 0), or that
     * reached 15 successes or 3 failures; a row with FAIL_COUNT 3 and SUCCESS_COUNT 2 is deleted.
     */
    private String buildPrefetchCleanupQuery() {
        return "DELETE" + " FROM " + "PREFETCH" + " WHERE " +
                "MD5"    + " IN " +
                "("  + "SELECT "  +
                "MD5" + " FROM "   + "API_CACHE" +
                " WHERE " + "IS_PREFETCHED" + " == " + 0 +
                ")"+" OR " + "SUCCESS_COUNT" + " >= "+15+" OR "+"FAIL_COUNT"+" >= "+3;
    }

    /**
     * Emits one subquery per code, each with its own ? placeholder, taking that code's six most
     * recently viewed rows with positive priority that are not prefetched. The UNION ALL is then
     * cut to the twelve most recent overall; with three codes up to 18 rows are collected and 12
     * returned.
     */
    private String buildUnionQuery(int numberOfCodes) {

        StringBuilder query     = new StringBuilder();
        query.append("select * from (Select rowid,")
                .append("ACTUAL_URL")
                .append(",")
                .append("ACTUAL_PARAMS")
                .append(",")
                .append("CACHE_VIEWED_TIMESTAMP")
                .append(",")
                .append("API_CODE")
                .append(" from ")
                .append("API_CACHE")
                .append(" where ")
                .append("API_CODE")
                .append(" = ? and ")
                .append("PRIORITY")
                .append(">0")
                .append(" and ")
                .append("IS_PREFETCHED")
                .append(" = 0")
                .append(" order by ")
                .append("CACHE_VIEWED_TIMESTAMP")
                .append(" Desc limit 6 )");

        // The first subquery was added above, so the loop adds numberOfCodes minus one more to
        // match the bind argument count.
        for (int i = 0; i < numberOfCodes -1; i++) {
            query.append(" UNION ALL ")
                    .append("select * from (Select rowid,")
                    .append("ACTUAL_URL")
                    .append(",")
                    .append("ACTUAL_PARAMS")
                    .append(",")
                    .append("CACHE_VIEWED_TIMESTAMP")
                    .append(",")
                    .append("API_CODE")
                    .append(" from ")
                    .append("API_CACHE")
                    .append(" where ")
                    .append("API_CODE")
                    .append(" = ? and ")
                    .append("PRIORITY")
                    .append(">0")
                    .append(" and ")
                    .append("IS_PREFETCHED")
                    .append(" = 0")
                    .append(" order by ")
                    .append("CACHE_VIEWED_TIMESTAMP")
                    .append(" Desc limit 6 )");
        }

        query.append("order by ")
                .append("CACHE_VIEWED_TIMESTAMP")
                .append(" Desc limit 12");

        return query.toString();
    }

    private String buildSelectPrefetchQuery() {
        return "SELECT * FROM " + "PREFETCH";
    }

    /**
     * COALESCE keeps the stored priority when a row with this MD5 exists and falls back to the
     * entry's own priority for a new row.
     */
    private String buildPriorityQuery(ApiCacheEntry apiCacheEntry) {
        return "COALESCE" + "((SELECT " + "PRIORITY" + " FROM " +
                "API_CACHE" + " WHERE "+ "MD5" +" = "+
                DatabaseUtils.sqlEscapeString(String.valueOf(apiCacheEntry.getMd5())) + ")" + "," +
                apiCacheEntry.getPriority()    +  ")";
    }

    /**
     * Returns the escaped literal, or null, which becomes the SQL NULL keyword when concatenated
     * into buildInsertQuery.
     */
    private String quotedActualParams(ApiCacheEntry apiCacheEntry) {
        String params = null;
        if(apiCacheEntry.getActualParams() != null) {
            params = DatabaseUtils.sqlEscapeString(apiCacheEntry.getActualParams());
        }

        return params;
    }

    /**
     * Guards against null and already-closed cursors, so finally blocks can call it after a failed
     * query.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * The MD5 is escaped with sqlEscapeString; a null MD5 becomes the text "null" and matches no
     * real row.
     */
    private String buildPrefetchFailCountQuery(String md5) {
        return "UPDATE PREFETCH SET FAIL_COUNT = FAIL_COUNT + 1 WHERE MD5 = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(md5));
    }

    /**
     * Counts successful prefetches per MD5; once the count reaches 15, buildPrefetchCleanupQuery
     * deletes the PREFETCH row.
     */
    private String buildSuccessCountQuery(ApiCacheEntry apiCacheEntry){
        return "UPDATE PREFETCH SET SUCCESS_COUNT = SUCCESS_COUNT +1  WHERE MD5 = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(apiCacheEntry.getMd5()));
    }
}
