package com.valrilix.app.datafetcher.interfaces;

import com.valrilix.app.datafetcher.exception.CacheException;

/**
 * Result of refreshing the last-viewed time of a cache row.
 */
public interface TimestampListener {

    void onTimestampUpdated(int cacheRowId);

    void onTimestampError(CacheException apiCacheException);
}
