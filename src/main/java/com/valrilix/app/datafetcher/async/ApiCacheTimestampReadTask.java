/*
 * Runs one cache-row update on a background thread and hands its outcome back as a value.
 * doInBackground catches the CacheException and returns it rather than throwing, and
 * onPostExecute, on the main thread, picks the success or error callback from it.
 */
package com.valrilix.app.datafetcher.async;

import android.os.AsyncTask;

import com.valrilix.app.datafetcher.ApiCacheDatabase;
import com.valrilix.app.datafetcher.exception.CacheException;
import com.valrilix.app.datafetcher.interfaces.TimestampListener;
import com.valrilix.app.datafetcher.model.ApiCacheEntry;

/**
 * Refreshes the last-viewed time of a cache row off the main thread, then tells the listener on
 * the main thread.
 */
public class ApiCacheTimestampReadTask extends AsyncTask<Void, Void, CacheException> {

    private final ApiCacheDatabase database;
    private final TimestampListener listener;
    private final ApiCacheEntry cacheEntry;

    public ApiCacheTimestampReadTask(ApiCacheDatabase database, TimestampListener listener, ApiCacheEntry cacheEntry) {
        this.database = database;
        this.listener = listener;
        this.cacheEntry = cacheEntry;
    }

    @Override
    protected CacheException doInBackground(Void... voids) {
        try {
            database.updateViewedTimestamp(cacheEntry);
            // A null result is what onPostExecute reads as success.
            return null;
        } catch (CacheException e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(CacheException error) {
        if (listener == null) {
            // With no listener the outcome is dropped, but the update has still run.
            return;
        }
        if (error == null) {
            // A null entry is reported as row id -1.
            listener.onTimestampUpdated(cacheEntry != null ? cacheEntry.getRowId() : -1);
        } else {
            listener.onTimestampError(error);
        }
    }
}
