package com.valrilix.app.datafetcher.async;

import android.os.AsyncTask;

import com.valrilix.app.datafetcher.ApiCacheDatabase;
import com.valrilix.app.datafetcher.exception.CacheException;
import com.valrilix.app.datafetcher.interfaces.CacheQueryListener;
import com.valrilix.app.datafetcher.model.ApiCacheEntry;

/**
 * Looks an answer up in the api cache by its key off the main thread, and tells the listener on
 * the main thread (with the time the database took). A miss is reported as found with no entry.
 */
public class DataCacheQueryTask extends AsyncTask<String, Void, ApiCacheEntry> {

    private final ApiCacheDatabase database;
    private final CacheQueryListener listener;
    private CacheException error;
    private long processingTime;

    public DataCacheQueryTask(ApiCacheDatabase database, CacheQueryListener listener) {
        this.database = database;
        this.listener = listener;
    }

    @Override
    protected ApiCacheEntry doInBackground(String... keys) {
        long start = System.currentTimeMillis();
        try {
            String key = keys != null && keys.length > 0 ? keys[0] : null;
            return database.getEntryByMd5(key);
        } catch (CacheException e) {
            error = e;
            return null;
        } finally {
            processingTime = System.currentTimeMillis() - start;
        }
    }

    @Override
    protected void onPostExecute(ApiCacheEntry apiCacheEntry) {
        if (listener == null) {
            return;
        }
        if (error != null) {
            listener.onCacheError(error, processingTime);
        } else {
            listener.onCacheFound(apiCacheEntry, processingTime);
        }
    }
}
