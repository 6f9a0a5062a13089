package com.valrilix.app.volley;

import com.android.volley.VolleyError;

/**
 * Callbacks of a {@link VolleyRequest}: the parsed response, or the error, together with the
 * request they belong to.
 */
public interface ResponseListener<T> {

    void onResponse(VolleyRequest<T> request, T response);

    void onErrorResponse(VolleyRequest<T> request, VolleyError error);
}
