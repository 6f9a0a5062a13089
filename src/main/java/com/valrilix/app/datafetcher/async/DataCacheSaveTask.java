/*
 * Writes one ApiCacheEntry through ApiCacheDatabase.saveCacheEntry on AsyncTask's background
 * thread. Any CacheException is returned as the task's result rather than thrown. onPostExecute
 * then reports onSuccess or onError to the listener on the main thread.
 */
package com.valrilix.app.datafetcher.async;

import android.os.AsyncTask;

import com.valrilix.app.datafetcher.ApiCacheDatabase;
import com.valrilix.app.datafetcher.exception.CacheException;
import com.valrilix.app.datafetcher.interfaces.CacheEntryListener;
import com.valrilix.app.datafetcher.model.ApiCacheEntry;

/**
 * Saves an answer into the api cache off the main thread (into the row given, or a new one for
 * -1), then tells the listener on the main thread.
 */
public class DataCacheSaveTask extends AsyncTask<Integer, Void, CacheException> {

    private final ApiCacheDatabase database;
    private final CacheEntryListener listener;
    private final ApiCacheEntry cacheEntry;

    public DataCacheSaveTask(ApiCacheDatabase database, CacheEntryListener listener, ApiCacheEntry cacheEntry) {
        this.database = database;
        this.listener = listener;
        this.cacheEntry = cacheEntry;
    }

    @Override
    protected CacheException doInBackground(Integer... rowIds) {
        if (cacheEntry == null) {
            return new CacheException("No cache entry to save");
        }
        // When execute gets no row id, -1 goes to the database. When it gets several, only the
        // first is used.
        Integer rowId = rowIds != null && rowIds.length > 0 ? rowIds[0] : -1;
        try {
            database.saveCacheEntry(cacheEntry, rowId);
            return null;
        } catch (CacheException e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(CacheException error) {
        // With a null listener the save still runs, but every outcome is dropped, including the
        // missing-entry error.
        if (listener == null) {
            return;
        }
        if (error == null) {
            listener.onSuccess();
        } else {
            listener.onError(error);
        }
    }
}
