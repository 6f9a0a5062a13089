/*
 * Keeps a local SQLite log of projects the user has contacted or written a note on. Each row holds
 * the project as Gson JSON, a contact flag, an optional note and a timestamp, keyed by a unique
 * project id string. The save methods first look up that id: an existing row only gets its flag or
 * note and a fresh timestamp, while a new row goes through insertData, which also caches the
 * project image and trims the oldest rows once the count passes a configured maximum. Contact
 * details live in a ContactTable table in the same database, and removals clear that table and the
 * image cache as well. Each public method opens the database through the base helper and closes it
 * in a finally block.
 */
package com.valrilix.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valrilix.app.R;
import com.valrilix.app.model.AddEOIResponseModel;
import com.valrilix.app.model.ProModelOffline;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.ProjectModelOffline;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.OfflineImageCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Gets openDatabase and closeDatabase from ActivityLogEoiBaseHelper; BaseColumns supplies the _ID
 * column name used in the schema.
 */
public class ActivityLogNPPDEoiHelper extends ActivityLogEoiBaseHelper implements BaseColumns {

    private static final String TIMESTAMP = "timestamp";
    private static final String JSON_OBJECT_STRING = "JSON_OBJECT_STRING";
    private static final String PROJECT_ID = "PROJECT_ID";
    private static final String HAS_CONTACT = "HAS_CONTACT";
    public static final String NOTE = "NOTE";
    public static final String TABLE_NAME = "ACTIVITY_LOG_NP_PD_EOI_TABLE";
    public static final String DB_NAME = "ACTIVITY_LOG_NP_PD_EOI_DB";
    private static final int DB_VERSION = 4;
    /**
     * Read once per helper instance from config, defaulting to 100; insertData trims only when the
     * count is strictly greater, so with the default a 101st row triggers deletion of the oldest.
     */
    private final int MAX_ROWS_ALLOWED = AppUtils.getIntFromKey("AB_CONFIG_RECENT_PROJ_CONTACT_MAX_COUNT", 100);
    private Context mContext;

    public ActivityLogNPPDEoiHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    /* Create table */
    @Override
    public void onCreate(SQLiteDatabase db) {
        AppLog.logWarning("DEVLOG", "onActivityCreate");
        // PROJECT_ID is UNIQUE, so the REPLACE insert in insertData overwrites a row with the same
        // id. Timestamps are stored as "yyyy-MM-dd HH:mm:ss" text, which is fixed width, so
        // ordering and >= comparisons on the text follow time order.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " + _ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + JSON_OBJECT_STRING + " TEXT NOT NULL, "
                + HAS_CONTACT + " INTEGER DEFAULT 0, " + NOTE + " TEXT, "
                + PROJECT_ID + " TEXT NOT NULL UNIQUE, "
                + TIMESTAMP + " DATE DEFAULT (datetime('now','localtime'))" + " ) ";
        db.execSQL(CREATE_TABLE);
        // The contact table is created in the same database, so it is dropped and rebuilt together
        // with the main table.
        ContactTable.createContactTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the 3 to 4 step keeps data, by rewriting each stored JSON in place; any other
        // version pair drops both tables and recreates them, losing every saved row.
        if (oldVersion == 3 && newVersion == 4) {
            boolean oldTableExists = DBUtils.isTableExists(db, TABLE_NAME);
            AppLog.logWarning("DEVLOG", "isOldTableExists:" + oldTableExists);
            if (oldTableExists) {
                moveDataFromOldTable(db);
            }
        } else {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            ContactTable.dropTable(db);
            onCreate(db);
        }
    }

    public void saveProjectWithContact(ProjectModelOffline proj, AddEOIResponseModel.AdvertiserDetails contact) {
        // Returns without saving when the contact has no phone numbers according to
        // DBUtils.getAllNumbers.
        if (proj == null || contact == null
                || DBUtils.getAllNumbers(contact) == null) {
            return;
        }

        // The lookup and insert below use the id of the converted object, not of the one passed
        // in.
        proj = AppUtils2.toOffline(proj);
        AppLog.logWarning("DEVLOG", "proj id:" + proj.getProjId());
        Cursor c = null;
        try {
            ContentValues values = new ContentValues();
            values.put(HAS_CONTACT, true);
            // Written in the same format as the column default so the refreshed row sorts as the
            // newest; an existing row keeps its JSON and note, and only its flag and timestamp
            // change.
            values.put(TIMESTAMP,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis())));
            SQLiteDatabase db = openDatabase();
            Cursor cursor = db.query(TABLE_NAME, new String[]{PROJECT_ID}, PROJECT_ID + "=?",
                    new String[]{String.valueOf(proj.getProjId())}, null, null, null);
            c = cursor;
            if (c.getCount() > 0) {
                db.update(TABLE_NAME, values, PROJECT_ID + "=?", new String[]{String.valueOf(proj.getProjId())});
                ContactTable.insertContactDetails(db, proj.getProjId(), contact);
            } else {
                // Opens and closes its own database session through the base helper, with the
                // JSON, flag and contact written in one call.
                insertDataWithContact(proj, contact);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(c);
            closeDatabase();
        }
    }

    // insert contact details along with the project
    private void insertDataWithContact(ProjectModelOffline pro, AddEOIResponseModel.AdvertiserDetails contact) {
        // No timestamp is put here, so a new row gets the column default of local "now".
        String p = (new Gson()).toJson(pro);
        // create content values to pair keys and values
        ContentValues values = new ContentValues();
        values.put(JSON_OBJECT_STRING, p);
        values.put(PROJECT_ID, pro.getProjId());
        values.put(HAS_CONTACT, 1);
        try {
            SQLiteDatabase db = openDatabase();
            insertData(db, values, pro);
            ContactTable.insertContactDetails(db, pro.getProjId(), contact);
            // The toast shows only while isFeatureEnabled reports this key as off, and the key is
            // then saved as true, so the message appears once rather than on every insert.
            if (mContext != null && !AppUtils.isFeatureEnabled(mContext, "SPF_EOI_PROJECT_SAVED_TOAST")) {
                AppUtils.showToastRes(mContext.getApplicationContext(), R.string.project_saved_msg, Toast.LENGTH_LONG);
                AppUtils.saveBoolFlag(mContext, "SPF_EOI_PROJECT_SAVED_TOAST", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * Returns 0 for a null project or a null or empty note; otherwise it returns the result of
     * insertWithOnConflict, or 0 if an exception is caught before that result is assigned.
     */
    private long insertDataWithNote(ProjectModelOffline pro, String note) {
        long id = 0;
        if (pro == null || note == null || note.isEmpty()) {
            return id;
        }
        String p = (new Gson()).toJson(pro);
        // create content values to pair keys and values
        ContentValues values = new ContentValues();
        values.put(JSON_OBJECT_STRING, p);
        values.put(PROJECT_ID, pro.getProjId());
        // A note-only row starts with HAS_CONTACT 0, which deleteNote later uses to decide whether
        // to drop the whole row.
        values.put(HAS_CONTACT, 0);
        values.put(NOTE, note);

        try {
            SQLiteDatabase db = openDatabase();
            id = insertData(db, values, pro);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }

        return id;
    }

    private long insertData(SQLiteDatabase db, ContentValues values, ProjectModelOffline pro) {
        long id;
        // With the UNIQUE id, REPLACE deletes any old row for the same id and inserts a new one,
        // so columns not in values fall back to their defaults (NOTE to null, TIMESTAMP to now).
        id = db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        OfflineImageCache offlineImageCache = new OfflineImageCache(mContext);
        // The image is cached under getProjectid(), while removal paths delete images by the
        // PROJECT_ID string.
        offlineImageCache.loadImage(pro.getProjImage(), pro.getProjectid());
        // Counting happens after the insert, so the new row is included; only one trim pass runs
        // per insert.
        int count = getNoOfRows(db);
        if (count > MAX_ROWS_ALLOWED) {
            deleteLeastRecentData(db);
        }
        return id;
    }

    /**
     * Returns the updated row count (1, since ids are unique) for an existing row, the new row id
     * for an insert, or 0 for missing input or a caught exception. The update path sets only the
     * note and timestamp and leaves HAS_CONTACT unchanged.
     */
    public long saveProWithNote(String contactedNote, ProjectModelOffline pro) {
        if (contactedNote == null || contactedNote.isEmpty() || pro == null) {
            return 0;
        }

        Cursor c = null;
        long id = 0;
        try {
            pro = AppUtils2.toOffline(pro);
            AppLog.logWarning("DEVLOG", "proj id:" + pro.getProjId());
            ContentValues values = new ContentValues();
            values.put(NOTE, contactedNote);
            values.put(TIMESTAMP,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis())));
            SQLiteDatabase db = openDatabase();
            Cursor cursor = db.query(TABLE_NAME, new String[]{PROJECT_ID}, PROJECT_ID + "=?",
                    new String[]{String.valueOf(pro.getProjId())}, null, null, null);
            c = cursor;
            if (c.getCount() > 0) {
                id = db.update(TABLE_NAME, values, PROJECT_ID + "=?", new String[]{String.valueOf(pro.getProjId())});

            } else {
                id = insertDataWithNote(pro, contactedNote);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
            closeCursor(c);
        }

        return id;
    }

    /**
     * Returns -1 when opening or counting throws.
     */
    public long getAllCount() {
        long total = -1;
        try {
            SQLiteDatabase db = openDatabase();
            total = DatabaseUtils.queryNumEntries(db, TABLE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }

        return total;
    }

    public String getNote(String projId, String resComId) {
        String note = null;
        // Rows are looked up by the composite id, so PROJECT_ID values must be stored in the same
        // composite form for a match.
        String compositeId = AppUtils2.buildCompositeId(projId, resComId);
        Cursor c = null;
        try {

            String[] cols = new String[]{NOTE};
            SQLiteDatabase db = openDatabase();
            Cursor cursor = db.query(TABLE_NAME, cols, PROJECT_ID + "=?", new String[]{String.valueOf(compositeId)},
                    null, null, TIMESTAMP + " DESC");
            c = cursor;
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                note = c.getString(c.getColumnIndex(NOTE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(c);
            closeDatabase();
        }
        return note;
    }

    /**
     * Newest first; returns null if the query or parsing throws, or an empty list when the table
     * is empty.
     */
    public List<ProModelOffline> fetchCompleteData() {
        String[] columns = {JSON_OBJECT_STRING, TIMESTAMP, HAS_CONTACT, NOTE};
        Cursor cursor = null;
        List<ProModelOffline> projectModels = null;
        try {
            cursor = openDatabase().query(TABLE_NAME, columns, null, null, null, null, TIMESTAMP + " DESC");
            projectModels = getObjectListFromCursor(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDatabase();
        }
        return projectModels;
    }

    public List<ProModelOffline> fetchLatestEoiProjs(long millisLaterData, int numberOfResults) {
        List<ProModelOffline> projectModels = null;
        Cursor cursor = null;

        try {
            // Cutoff is now minus the window, formatted like the stored stamps; for example
            // 86400000 ms keeps only rows stamped within the last 24 hours. Both sides use local
            // time, since the default stamp uses 'localtime' and SimpleDateFormat uses the default
            // zone.
            long laterTime = System.currentTimeMillis() - millisLaterData;
            SimpleDateFormat delta = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            String date = delta.format(laterTime);
            SQLiteDatabase db = openDatabase();
            // numberOfResults becomes the SQL LIMIT; null columns select every column, which
            // covers the four that getObjectListFromCursor reads.
            cursor = db.query(TABLE_NAME, null, TIMESTAMP + " >= ?", new String[]{date}, null, null, TIMESTAMP + " DESC", String.valueOf(numberOfResults));
            projectModels = getObjectListFromCursor(cursor);
        } catch (Exception e) {
            AppLog.logDebug("ActivityLogNPPDEoiHelper", e.getMessage());
        } finally {


            closeDatabase();
            closeCursor(cursor);
        }
        return projectModels;
    }


    /**
     * Builds one ProModelOffline per row from the JSON, timestamp, flag and note columns. On an
     * empty cursor, moveToFirst leaves it after the last row, so the loop is skipped and an empty
     * list is returned.
     */
    private List<ProModelOffline> getObjectListFromCursor(Cursor cursor) {

        List<ProModelOffline> getQueryList = new ArrayList<>();

        if (cursor != null) {

            Gson gson = new Gson();
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                String res = cursor.getString(cursor
                        .getColumnIndex(JSON_OBJECT_STRING));

                ProjectModelOffline projectModel = gson.fromJson(res, ProjectModelOffline.class);
                projectModel.setTimestamp(cursor.getString(cursor.getColumnIndex(TIMESTAMP)));
                // Only the stored value 1 counts as having a contact; 0 or any other value reads
                // as false.
                boolean hasContact = cursor.getInt(cursor.getColumnIndex(HAS_CONTACT)) == 1 ? true : false;
                String note = cursor.getString(cursor.getColumnIndex(NOTE));
                ProModelOffline proModelOffline = new ProModelOffline(projectModel, hasContact, note);
                cursor.moveToNext();
                getQueryList.add(proModelOffline);
            }

        }
        return getQueryList;

    }


    /**
     * Removes the row, its contact details and its cached image; the return value is the number of
     * rows deleted, which is 0 or 1 because ids are unique.
     */
    public int removeData(String idString) {
        int noOfRows = 0;
        try {
            SQLiteDatabase db = openDatabase();
            noOfRows = db.delete(TABLE_NAME, PROJECT_ID + "=?",
                    new String[]{String.valueOf(idString)});

            ContactTable.deleteContactDetails(db, idString);
            OfflineImageCache offlineImageCache = new OfflineImageCache(mContext);
            offlineImageCache.deleteImage(idString);

            AppLog.logInfo("ACTIVITY", "NOR = " + noOfRows + " ; idString = " + idString);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return noOfRows;
    }

    public void removeData(String[] arrayIdList) {
        try {
            SQLiteDatabase db = openDatabase();
            // Builds one "?" placeholder per id, e.g. three ids give "in (?,?,?)", binding the
            // array directly as the arguments.
            int noOfRows = db.delete(TABLE_NAME, PROJECT_ID + " in (" + DBUtils.makePlaceholders(arrayIdList.length) + ")", arrayIdList);
            ContactTable.deleteContactDetails(db, Arrays.asList(arrayIdList));
            OfflineImageCache offlineImageCache = new OfflineImageCache(mContext);
            offlineImageCache.deleteImages(arrayIdList);
            AppLog.logInfo("ACTIVITY", "NOR = " + noOfRows + " ; idString = " + arrayIdList.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
    }

    /**
     * When the row also has a contact, only the note is cleared and the row stays; a note-only row
     * is removed entirely through removeData, which also clears its contacts and image. Returns
     * the affected row count, or 0 when no row matches.
     */
    public int deleteNote(String projId, String resComId) {
        int noOfRows = 0;
        Cursor c = null;
        try {
            String compositeId = AppUtils2.buildCompositeId(projId, resComId);
            SQLiteDatabase db = openDatabase();
            Cursor cursor = db.query(TABLE_NAME, new String[]{HAS_CONTACT}, PROJECT_ID + "=?",
                    new String[]{String.valueOf(compositeId)}, null, null, null);
            c = cursor;
            if (c != null && c.getCount() > 0) {
                AppLog.logWarning("DEVLOG", "cursor count:" + c.getCount());
                if (!c.isAfterLast()) {
                    c.moveToFirst();
                    boolean hasContact = c.getInt(c.getColumnIndex(HAS_CONTACT)) == 1 ? true : false;
                    if (hasContact) {
                        ContentValues values = new ContentValues();
                        values.putNull(NOTE);
                        noOfRows = db.update(TABLE_NAME, values, PROJECT_ID + "=?",
                                new String[]{String.valueOf(compositeId)});
                    } else {
                        noOfRows = removeData(compositeId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(c);
            closeDatabase();
        }
        return noOfRows;
    }

    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * The ids are read before the delete, because once the oldest rows are gone their ids can no
     * longer be found to clear contacts and images. Every row sharing the minimum timestamp is
     * removed, so ties can delete more than one row.
     */
    private void deleteLeastRecentData(SQLiteDatabase db) {
        List<String> idList = getProjectIdListWithMinTimeStamp(db);

        if (idList != null && idList.size() > 0) {
            ContactTable.deleteContactDetails(db, idList);
            int rowsAffected = db.delete(TABLE_NAME,
                    TIMESTAMP + " = (SELECT Min(" + TIMESTAMP + ") FROM " + TABLE_NAME + ")", null);
            AppLog.logInfo("ACTIVITY", "rowsAffected = " + rowsAffected);
            OfflineImageCache offlineImageCache = new OfflineImageCache(mContext);
            offlineImageCache.deleteImages(idList.toArray(new String[0]));
        }
    }

    /**
     * Counts by loading every row into a cursor and taking its size; returns -1 if rawQuery gives
     * no cursor.
     */
    private int getNoOfRows(SQLiteDatabase db) {
        int count = -1;
        String countQuery = "SELECT  * FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(countQuery, null);
        if (cursor != null) {
            cursor.moveToFirst();
            count = cursor.getCount();
            cursor.close();
            AppLog.logInfo("ACTIVITY", "count = " + count);
        }
        return count;
    }

    /**
     * Returns an empty list when the table is empty, and null only if the query throws before the
     * list is created; deleteLeastRecentData checks for both.
     */
    private List<String> getProjectIdListWithMinTimeStamp(SQLiteDatabase db) {
        List<String> projIdList = null;
        Cursor cursor = null;

        try {
            cursor = db.query(TABLE_NAME, new String[]{PROJECT_ID}, TIMESTAMP + " = (SELECT Min(" + TIMESTAMP + ") FROM " + TABLE_NAME + ")", null, null, null, null);
            projIdList = new ArrayList<String>();
            if (cursor == null) {
                return projIdList;
            }

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String projId = cursor.getString(cursor.getColumnIndex(PROJECT_ID));
                projIdList.add(projId);
                cursor.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return projIdList;
    }

    /**
     * Whole seconds since the epoch as text; the integer division drops the milliseconds, so
     * 1700000999 ms gives "1700000".
     */
    private String getCurrentTimeStamp() {
        Long tsLong = System.currentTimeMillis() / 1000;
        return tsLong.toString();
    }

    /**
     * Counts every row, note-only rows included, and returns -1 on failure.
     */
    public int getContactedNpPdCount() {
        int count = -1;
        try {
            count = getNoOfRows(openDatabase());
        } catch (Exception e) {
            AppLog.logDebug("ActivityLogPdView", e.getMessage());
        } finally {
            closeDatabase();
        }
        return count;
    }

    /**
     * Runs on the database handed to onUpgrade and does not open or close the helper's own
     * connection. Each stored JSON is parsed as ProjectModel, wrapped in ProjectModelOffline and
     * written back under the same PROJECT_ID, so only the JSON column changes.
     */
    private void moveDataFromOldTable(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            String[] columns = {JSON_OBJECT_STRING, PROJECT_ID};
            cursor = db.query(TABLE_NAME, columns, null, null, null, null, TIMESTAMP + " DESC");

            if (cursor == null) {
                return;
            }
            Gson gson = new Gson();
            cursor.moveToFirst();
            int i = 1;
            while (!cursor.isAfterLast()) {
                String res = cursor.getString(cursor
                        .getColumnIndex(JSON_OBJECT_STRING));
                ProjectModel model = gson.fromJson(res, ProjectModel.class);
                ProjectModelOffline projectModelOffline = new ProjectModelOffline(model);
                String jsonObjectString = gson.toJson(projectModelOffline);

                ContentValues values = new ContentValues();
                values.put(JSON_OBJECT_STRING, jsonObjectString);
                String whereClause = PROJECT_ID + "=?";
                db.update(TABLE_NAME, values, whereClause,
                        new String[]{String.valueOf(cursor.getString(cursor.getColumnIndex(PROJECT_ID)))});
                cursor.moveToNext();
                AppLog.logWarning("DEVLOG", "row updated:" + i);
                i++;
            }

            // Reached only when every row was rewritten without an exception.
            db.setVersion(DB_VERSION);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
    }

}
