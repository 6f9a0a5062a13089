package com.valrilix.app.volley;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;

/**
 * Volley's default retry policy with the url of the request kept, so a retry can be logged
 * against the api it belongs to.
 */
public class ApiRetryPolicy extends DefaultRetryPolicy {

    private static final String TAG = "ApiRetryPolicy";

    private final String url;

    public ApiRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier, String url) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        Log.d(TAG, "retry " + (getCurrentRetryCount() + 1) + " for " + url);
        super.retry(error);
    }
}
