package com.valrilix.app.network;

import android.content.Context;

import java.util.Map;

/**
 * A request whose JSON answer is parsed into the given model class.
 */
public class JsonRequest<T> extends ApiRequest<T> {

    public JsonRequest(Context context, String url, Map<String, String> params,
                       ApiResponseListener<T> listener, Class<T> responseClass) {
        super(context, url, params, listener, responseClass);
    }
}
