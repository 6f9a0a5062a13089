/*
 * Callback for a request identified by an int code, receiving Response<Object> on success or
 * VolleyError on failure.
 */
package com.valrilix.app.interfaces;

import com.android.volley.VolleyError;
import com.valrilix.app.model.Response;

public interface ResponseIntListener {
    void onIntError(VolleyError error, int requestCode);
    void onIntResponse(Response<Object> response, int requestCode);
}
