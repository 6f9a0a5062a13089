package com.valrilix.app.datafetcher.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.datafetcher.ApiCacheDatabase;
import com.valrilix.app.utils.AppLog;

/**
 * Removes stale rows from the API response cache (API_CACHE) in the background. A row is dirty
 * once it is older than the cache duration; prefetched rows, which GCMTaskService keeps fresh,
 * get the same window.
 */
public class DeleteAPICacheDirtyDataIntentService extends JobIntentService {

    private static final String TAG = "DeleteAPICacheDirtyData";

    /**
     * Distinct from the config services' 1008 and 1009, since JobIntentService groups work by id.
     */
    private static final int JOB_ID = 1010;

    public static void enqueue(Context context, Intent intent) {
        enqueueWork(context, DeleteAPICacheDirtyDataIntentService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        try {
            new ApiCacheDatabase().deleteDirtyData(AppConstants.CACHE_DURATION_MILLIS, AppConstants.CACHE_DURATION_MILLIS);
        } catch (Exception e) {
            AppLog.logDebug(TAG, "dirty cache cleanup failed: " + e.getMessage());
        }
    }
}
