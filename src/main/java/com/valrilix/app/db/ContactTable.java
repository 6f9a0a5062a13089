package com.valrilix.app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.valrilix.app.model.AddEOIResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact details an enquiry returned, kept next to the contacted listing or project in the
 * activity-log databases: one row per advertiser, keyed by the entity (listing or project) id,
 * the details stored as JSON.
 */
public final class ContactTable {

    // The names the viewed-listings queries join on (ActivityLogPDViewsHelper, ActivityLogNPPDViewsHelper).
    public static final String TABLE_NAME = "ACTIVITY_LOG_CONTACTS_EOI_TABLE";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_ENTITY_ID = "PRO_ID";
    private static final String COLUMN_CONTACT = "CONTACT";

    private static final Gson GSON = new Gson();

    private ContactTable() {
    }

    public static void createContactTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_ENTITY_ID + " TEXT NOT NULL, "
                + COLUMN_CONTACT + " TEXT)");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /** Stores one advertiser's details for the entity; nothing is stored without an id or details. */
    public static long insertContactDetails(SQLiteDatabase db, String entityId, AddEOIResponseModel.AdvertiserDetails details) {
        if (db == null || entityId == null || details == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_ENTITY_ID, entityId);
        values.put(COLUMN_CONTACT, GSON.toJson(details));
        return db.insert(TABLE_NAME, null, values);
    }

    /** The details stored for the entity, oldest first; empty when there are none. */
    public static ArrayList<AddEOIResponseModel.AdvertiserDetails> fetchContactDetailsNew(SQLiteDatabase db, String entityId) {
        ArrayList<AddEOIResponseModel.AdvertiserDetails> list = new ArrayList<>();
        if (db == null || entityId == null) {
            return list;
        }
        Cursor cursor = null;
        try {
            cursor = db.query(TABLE_NAME, new String[]{COLUMN_CONTACT}, COLUMN_ENTITY_ID + " = ?",
                    new String[]{entityId}, null, null, COLUMN_ID + " ASC");
            while (cursor != null && cursor.moveToNext()) {
                AddEOIResponseModel.AdvertiserDetails details =
                        GSON.fromJson(cursor.getString(0), AddEOIResponseModel.AdvertiserDetails.class);
                if (details != null) {
                    list.add(details);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public static int deleteContactDetails(SQLiteDatabase db, String entityId) {
        if (db == null || entityId == null) {
            return 0;
        }
        return db.delete(TABLE_NAME, COLUMN_ENTITY_ID + " = ?", new String[]{entityId});
    }

    public static int deleteContactDetails(SQLiteDatabase db, List<String> entityIds) {
        if (db == null || entityIds == null || entityIds.isEmpty()) {
            return 0;
        }
        String placeholders = DBUtils.makePlaceholders(entityIds.size());
        return db.delete(TABLE_NAME, COLUMN_ENTITY_ID + " IN (" + placeholders + ")",
                entityIds.toArray(new String[0]));
    }
}
