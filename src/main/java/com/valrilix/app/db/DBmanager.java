package com.valrilix.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one database helper per tracking database, so the upload services share a helper (and its
 * connection count) with the code that writes the events. Codes: 101 the view/action tracking
 * database, 202 the search and JSB9 tracking database.
 */
public final class DBmanager {

    public static final int VAM_DB = 101;
    public static final int SEARCH_AND_JSB9_DB = 202;

    private static DBmanager instance;

    private final Context context;
    private final Map<Integer, SQLiteOpenHelper> helpers = new HashMap<>();

    private DBmanager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Creates the manager on first use and makes sure the helper for code exists. */
    public static synchronized void initializeInstance(Context context, int code) {
        if (instance == null) {
            instance = new DBmanager(context);
        }
        instance.getHelper(code);
    }

    /** The manager; initializeInstance must have run first. */
    public static synchronized DBmanager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DBmanager is not initialized, call initializeInstance first");
        }
        return instance;
    }

    /** The helper for code, made on first request; null for an unknown code. */
    public synchronized SQLiteOpenHelper getHelper(int code) {
        SQLiteOpenHelper helper = helpers.get(code);
        if (helper == null) {
            switch (code) {
                case VAM_DB:
                    helper = new VAMdbHelper(context);
                    break;
                case SEARCH_AND_JSB9_DB:
                    helper = new SearchAndJsb9TrackingdbHelper(context);
                    break;
                default:
                    return null;
            }
            helpers.put(code, helper);
        }
        return helper;
    }
}
