package com.valrilix.app.datafetcher.interfaces;

import com.valrilix.app.datafetcher.exception.CacheException;

/**
 * Result of saving an answer into the api cache.
 */
public interface CacheEntryListener {

    void onSuccess();

    void onError(CacheException e);
}
