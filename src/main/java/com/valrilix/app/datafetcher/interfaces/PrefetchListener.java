/*
 * Lets implementers write only onSuccess and onFailure. The defaults of onPrefetchResponse and
 * onPrefetchError forward to them with unchanged arguments.
 */
package com.valrilix.app.datafetcher.interfaces;

import com.android.volley.VolleyError;
import com.valrilix.app.datafetcher.PrefetchRequest;
import com.valrilix.app.datafetcher.model.ApiCacheEntry;

/**
 * A {@link PrefetchResponseListener} written as success / failure.
 */
public interface PrefetchListener extends PrefetchResponseListener {

    void onSuccess(PrefetchRequest prefetchRequest, ApiCacheEntry apiCacheEntry);

    void onFailure(PrefetchRequest prefetchRequest, ApiCacheEntry apiCacheEntry, VolleyError error);

    /**
     * An implementer that overrides this default stops onSuccess from being reached through it.
     */
    @Override
    default void onPrefetchResponse(PrefetchRequest prefetchRequest, ApiCacheEntry apiCacheEntry) {
        onSuccess(prefetchRequest, apiCacheEntry);
    }

    @Override
    default void onPrefetchError(PrefetchRequest prefetchRequest, ApiCacheEntry apiCacheEntry, VolleyError error) {
        onFailure(prefetchRequest, apiCacheEntry, error);
    }
}
