package com.valrilix.app.datafetcher.interfaces;

import com.android.volley.VolleyError;
import com.valrilix.app.datafetcher.PrefetchRequest;
import com.valrilix.app.datafetcher.model.ApiCacheEntry;

/**
 * Result of one prefetch: the entry built from the answer, or the entry (without body) that
 * failed and the error.
 */
public interface PrefetchResponseListener {

    void onPrefetchResponse(PrefetchRequest prefetchRequest, ApiCacheEntry apiCacheEntry);

    void onPrefetchError(PrefetchRequest prefetchRequest, ApiCacheEntry apiCacheEntry, VolleyError error);
}
