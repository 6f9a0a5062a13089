/*
 * Callback tagged with a string, receiving a Response<Object> on success or a VolleyError on
 * failure.
 */
package com.valrilix.app.interfaces;

import com.android.volley.VolleyError;
import com.valrilix.app.model.Response;

public interface VolleyResponseListener {
    void onResponse(Response<Object> response, String tag);
    void onVolleyError(VolleyError error, String tag);
}
