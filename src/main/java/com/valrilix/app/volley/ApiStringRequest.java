package com.valrilix.app.volley;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import java.util.Map;

/**
 * A call to the app's server whose answer is handed over as text: GET without params, form
 * POST with them.
 */
public class ApiStringRequest extends VolleyRequest<String> {

    public ApiStringRequest(Context context, String url, Map<String, String> params,
                            ResponseListener<String> listener) {
        super(context, params == null ? Method.GET : Method.POST, url, params, listener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String body = bodyOf(response);
        if (body == null) {
            return Response.error(new ParseError(response));
        }
        return success(body, response);
    }
}
