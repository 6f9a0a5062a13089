package com.valrilix.app.utils;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.db.DBmanager;
import com.valrilix.app.db.SearchAndJsb9TrackingdbHelper;
import com.valrilix.app.model.SearchEvent;

/**
 * Stores search events in the search and JSB9 tracking table until they are uploaded.
 */
public final class SearchEventStore {

    private SearchEventStore() {
    }

    /** Stores the event; returns its row id, or -1 when it could not be stored. */
    public static long insertData(SearchEvent event) {
        DBmanager.initializeInstance(ValriLix.getInstance(), DBmanager.SEARCH_AND_JSB9_DB);
        SearchAndJsb9TrackingdbHelper helper =
                (SearchAndJsb9TrackingdbHelper) DBmanager.getInstance().getHelper(DBmanager.SEARCH_AND_JSB9_DB);
        return helper.insertData(event);
    }
}
