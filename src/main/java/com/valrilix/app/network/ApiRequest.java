package com.valrilix.app.network;

import android.content.Context;

import com.android.volley.VolleyError;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.Map;

/**
 * A request of the older network layer: a JSON request of the app's Volley layer whose outcome
 * goes to an {@link ApiResponseListener}. Posted when it has params, fetched otherwise.
 */
public abstract class ApiRequest<T> extends ApiJsonRequest<T> {

    protected ApiRequest(Context context, String url, Map<String, String> params,
                         final ApiResponseListener<T> listener, Class<T> responseClass) {
        super(context, url, params, new ResponseListener<T>() {
            @Override
            public void onResponse(VolleyRequest<T> request, T response) {
                if (listener != null) {
                    listener.onResponse((ApiRequest<T>) request, response);
                }
            }

            @Override
            public void onErrorResponse(VolleyRequest<T> request, VolleyError error) {
                if (listener != null) {
                    listener.onErrorResponse((ApiRequest<T>) request, error);
                }
            }
        }, responseClass);
    }
}
