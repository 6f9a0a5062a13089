package com.valrilix.app.datafetcher.interfaces;

import com.valrilix.app.datafetcher.exception.CacheException;
import com.valrilix.app.datafetcher.model.ApiCacheEntry;

/**
 * Result of looking an answer up in the api cache, with the time the database took.
 */
public interface CacheQueryListener {

    void onCacheFound(ApiCacheEntry apiCacheEntry, long dbProcessingTime);

    void onCacheError(CacheException apiCacheException, long dbProcessingTime);
}
