package com.valrilix.app.datafetcher.interfaces;

import com.android.volley.VolleyError;
import com.valrilix.app.datafetcher.CacheUpdateRequest;
import com.valrilix.app.datafetcher.model.ApiCacheEntry;

/**
 * Result of refreshing one cached answer from the server: the entry with the new body, or the
 * entry (without body) that failed and the error.
 */
public interface CacheUpdateListener {

    void onSuccess(CacheUpdateRequest request, ApiCacheEntry apiCacheEntry);

    void onFailure(CacheUpdateRequest request, ApiCacheEntry apiCacheEntry, VolleyError error);

    default void onCacheUpdated(CacheUpdateRequest request, ApiCacheEntry apiCacheEntry) {
        onSuccess(request, apiCacheEntry);
    }

    default void onCacheUpdateError(CacheUpdateRequest request, ApiCacheEntry apiCacheEntry, VolleyError error) {
        onFailure(request, apiCacheEntry, error);
    }
}
