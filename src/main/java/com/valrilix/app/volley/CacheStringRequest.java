package com.valrilix.app.volley;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import java.util.Map;

/**
 * Fetch of a raw answer meant for the app's own api cache (prefetch and cache refresh): the text
 * goes to the listener as is, and Volley's http cache is bypassed so the answer is always fresh.
 */
public class CacheStringRequest extends VolleyRequest<String> {

    public CacheStringRequest(Context context, String url, Map<String, String> params,
                              ResponseListener<String> listener) {
        super(context, params == null ? Method.GET : Method.POST, url, params, listener);
        setShouldCache(false);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String body = bodyOf(response);
        if (body == null) {
            return Response.error(new ParseError(response));
        }
        return Response.success(body, null);
    }
}
