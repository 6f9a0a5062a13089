package com.valrilix.app.network;

import com.android.volley.VolleyError;

/**
 * Told the outcome of an {@link ApiRequest}: the parsed response, or the error.
 */
public interface ApiResponseListener<T> {

    void onResponse(ApiRequest<T> request, T response);

    void onErrorResponse(ApiRequest<T> request, VolleyError error);
}
