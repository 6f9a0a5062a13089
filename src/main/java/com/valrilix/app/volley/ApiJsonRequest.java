/*
 * Builds Volley requests whose body and parsing depend on two stored settings. The public
 * constructors choose GET for null params and POST otherwise, unless a method is passed in, and
 * all of them end in the private constructor. The rawPost flag switches both getBodyContentType
 * and getBody to JSON. parseNetworkResponse turns the response text into T, either as the plain
 * string or through the shared Gson instance, and returns a ParseError when there is no body or no
 * result.
 */
package com.valrilix.app.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A call to the app's server whose JSON answer Gson reads into the response class. Without
 * params it is a GET; with params a form POST, or, for a raw post, a POST of the params as a
 * JSON object.
 */
public class ApiJsonRequest<T> extends VolleyRequest<T> {

    /**
     * A single Gson instance is shared by every request. Gson is thread-safe, so parsing on
     * Volley's worker threads is fine.
     */
    private static final Gson GSON = new Gson();

    private final Class<T> responseClass;
    private final boolean rawPost;

    public ApiJsonRequest(Context context, String url, Map<String, String> params,
                          ResponseListener<T> listener, Class<T> responseClass) {
        this(context, params == null ? Method.GET : Method.POST, url, params, listener, responseClass, false);
    }

    public ApiJsonRequest(Context context, String url, Map<String, String> params,
                          ResponseListener<T> listener, Class<T> responseClass, boolean rawPost) {
        this(context, params == null ? Method.GET : Method.POST, url, params, listener, responseClass, rawPost);
    }

    /**
     * Here the caller chooses the method and rawPost is always false.
     */
    public ApiJsonRequest(Context context, int method, String url, Map<String, String> params,
                          ResponseListener<T> listener, Class<T> responseClass) {
        this(context, method, url, params, listener, responseClass, false);
    }

    private ApiJsonRequest(Context context, int method, String url, Map<String, String> params,
                           ResponseListener<T> listener, Class<T> responseClass, boolean rawPost) {
        super(context, method, url, params, listener);
        this.responseClass = responseClass;
        this.rawPost = rawPost;
    }

    public Class<T> getResponseClass() {
        return responseClass;
    }

    public boolean isRawPost() {
        return rawPost;
    }

    @Override
    public String getBodyContentType() {
        // This content type must agree with getBody, which sends JSON whenever rawPost is set.
        if (rawPost) {
            return "application/json; charset=utf-8";
        }
        return super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (rawPost) {
            // Callers hand a ready JSON body in as RAW_POST_JSON; other params go as one JSON object.
            Map<String, String> params = getParams();
            // A RAW_POST_JSON entry is sent verbatim as the whole body, and any other params in
            // the map are then not sent.
            if (params != null && params.get("RAW_POST_JSON") != null) {
                return params.get("RAW_POST_JSON").getBytes(StandardCharsets.UTF_8);
            }
            // Otherwise the map itself is serialized: {a=1} is sent as {"a":"1"} in UTF-8. Null
            // params produce no body at all.
            return params == null ? null : GSON.toJson(params).getBytes(StandardCharsets.UTF_8);
        }
        return super.getBody();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String body = bodyOf(response);
        if (body == null) {
            return Response.error(new ParseError(response));
        }
        body = body.trim();
        try {
            T result;
            // With no response class, or String.class, the trimmed text is handed over as is and
            // Gson is not used.
            if (responseClass == null || responseClass == String.class) {
                result = (T) body;
            } else {
                // Gson returns null for an empty body, and the check below turns that into a
                // ParseError.
                result = GSON.fromJson(body, responseClass);
            }
            if (result == null) {
                return Response.error(new ParseError(response));
            }
            // The result carries the cache entry that Volley builds from the response headers.
            return success(result, response);
        } catch (JsonParseException | ClassCastException e) {
            return Response.error(new ParseError(e));
        }
    }
}
