/*
 * Background task that takes queued search events from the tracking database and marks each one as
 * in the upload queue by its _id. It then hands the whole batch to SearchAndJsb9UploadJobService
 * for syncing.
 */
package com.valrilix.app.utils;

import android.os.AsyncTask;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.db.SearchAndJsb9TrackingdbHelper;
import com.valrilix.app.db.SingletonDbHelperForTracking;
import com.valrilix.app.services.SearchAndJsb9UploadJobService;

import java.util.ArrayList;
import java.util.HashMap;

@StabilityInferred(parameters = 0)
public final class SearchUploadTask extends AsyncTask<Void, Void, Void> {
    private final SingletonDbHelperForTracking dbHelper;

    @Override
    protected Void doInBackground(Void... voids) {
        AppLog.logDebug("TrackingUtils", "SearchUploadAsyncTask running in background");

        // Only a SearchAndJsb9TrackingdbHelper offers these queries; any other helper makes the
        // task do nothing.
        if(dbHelper instanceof SearchAndJsb9TrackingdbHelper) {
            ArrayList<HashMap<String,String>> listOfMapOfEventFromDB =  ((SearchAndJsb9TrackingdbHelper) dbHelper).getListOfMapOfCsSearchFromDB();

            // Update database for the all events picked from queue
            for(HashMap<String,String> mapOfEvent : listOfMapOfEventFromDB) {
                // Marking happens in a loop before the sync call, so every event in the batch is
                // already marked when syncing starts.
                String dbEventId = mapOfEvent.get("_id");
                ((SearchAndJsb9TrackingdbHelper) dbHelper).updateDBForEventsInQueue(dbEventId);
            }
            SearchAndJsb9UploadJobService.syncCsSearchEvents(listOfMapOfEventFromDB, (SearchAndJsb9TrackingdbHelper) dbHelper);
        }


        return null;
    }

    public SearchUploadTask(SingletonDbHelperForTracking dbHelper) {
        this.dbHelper = dbHelper;
    }
}
