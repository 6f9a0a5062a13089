package com.valrilix.app.datafetcher.interfaces;

import com.android.volley.VolleyError;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.model.ApiBaseResponse;

/**
 * Receives the outcome of a {@link com.valrilix.app.datafetcher.DataFetcher} fetch: the answer
 * (from the server or the local cache), or the error.
 */
public interface DataFetchListener {

    void onDataFetched(DataRequest request, ApiBaseResponse response);

    void onDataFetchedError(DataRequest request, VolleyError error);
}
