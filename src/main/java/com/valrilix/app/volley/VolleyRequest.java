package com.valrilix.app.volley;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valrilix.app.R;
import com.valrilix.app.fragment.ErrorFragment;
import com.valrilix.app.utils.AuthHeaderHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's Volley requests: keeps the post params, the {@link ResponseListener} that gets
 * both the response and the error together with this request, the priority and the screen the
 * request was made for (a response that comes back after that screen finished is dropped).
 */
public abstract class VolleyRequest<T> extends Request<T> {

    /** Referer, session source and campaign of the current visit, sent as headers when set. */
    private static String referer;
    private static String sessionSource;
    private static String campaignUrl;

    private final Context context;
    private final Map<String, String> params;
    private ResponseListener<T> listener;
    private Priority priority = Priority.NORMAL;
    private WeakReference<Context> host;
    private String requestName;
    private long offlineExpiryTime = -1;
    private boolean mock;

    public VolleyRequest(Context context, int method, String url, Map<String, String> params,
                         ResponseListener<T> listener) {
        super(method, url, null);
        this.context = context != null ? context.getApplicationContext() : null;
        this.params = params;
        this.listener = listener;
        if (context instanceof Activity) {
            host = new WeakReference<>(context);
        }
    }

    public static String getReferer() {
        return referer;
    }

    public static String getSessionSource() {
        return sessionSource;
    }

    public static String getCampaignUrl() {
        return campaignUrl;
    }

    /**
     * Tell the user that a call failed: a toast with the title of the error type at that ordinal.
     */
    public static void showError(int errorType, Context context) {
        if (context == null) {
            return;
        }
        ErrorFragment.ErrorType type = errorTypeOf(errorType);
        Toast.makeText(context, context.getString(type.getTitleResource()), Toast.LENGTH_SHORT).show();
    }

    /**
     * Show the error screen of the error type at that ordinal in the activity's error container;
     * an activity without that container gets the toast of {@link #showError(int, Context)}.
     */
    public static void showErrorScreen(int errorType, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ErrorFragment.ErrorType type = errorTypeOf(errorType);
        if (activity instanceof FragmentActivity && activity.findViewById(R.id.error_layout_container) != null) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            if (!fragmentActivity.getSupportFragmentManager().isStateSaved()) {
                fragmentActivity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.error_layout_container, ErrorFragment.newInstance(type))
                        .commit();
                return;
            }
        }
        showError(errorType, activity);
    }

    private static ErrorFragment.ErrorType errorTypeOf(int ordinal) {
        ErrorFragment.ErrorType[] types = ErrorFragment.ErrorType.values();
        return ordinal >= 0 && ordinal < types.length ? types[ordinal] : ErrorFragment.ErrorType.SERVER_ERROR;
    }

    public Context getContext() {
        return context;
    }

    public ResponseListener<T> getListener() {
        return listener;
    }

    public void setResponseListener(ResponseListener<T> listener) {
        this.listener = listener;
    }

    /** The params sent: a field left null (as the forms leave an unanswered one) is not sent. */
    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        if (params == null || !params.containsKey(null) && !params.containsValue(null)) {
            return params;
        }
        Map<String, String> sent = new HashMap<>(params);
        sent.remove(null);
        sent.values().removeAll(java.util.Collections.singleton((String) null));
        return sent;
    }

    public void setPriority(Priority priority) {
        this.priority = priority != null ? priority : Priority.NORMAL;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    /** Tag used to cancel the request or to ask whether it is still pending. */
    public void setRequestTag(String tag) {
        setTag(tag);
    }

    public VolleyRequest<T> tag(Object tag) {
        setTag(tag);
        return this;
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

    /** Name of the call, as {@link #setRequestName(String)}. */
    public void setParserHandler(String requestName) {
        this.requestName = requestName;
    }

    public String getRequestName() {
        return requestName;
    }

    /** The screen the request belongs to; no callback runs once it is finishing or destroyed. */
    public void setHost(Context host) {
        this.host = host != null ? new WeakReference<>(host) : null;
    }

    public void attachActivity(Activity activity) {
        setHost(activity);
    }

    public void attachContext(Context context) {
        setHost(context);
    }

    public void setOfflineExpiryTime(long offlineExpiryTime) {
        this.offlineExpiryTime = offlineExpiryTime;
    }

    public long getOfflineExpiryTime() {
        return offlineExpiryTime;
    }

    public void setMock(boolean mock) {
        this.mock = mock;
    }

    public boolean isMock() {
        return mock;
    }

    private boolean isHostGone() {
        if (host == null) {
            return false;
        }
        Context hostContext = host.get();
        if (hostContext == null) {
            return true;
        }
        if (hostContext instanceof Activity) {
            Activity activity = (Activity) hostContext;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        headers.put("Accept-Language", "en");
        headers.put("Channel", "App");
        if (sessionSource != null && !sessionSource.isEmpty()) {
            headers.put("sessionSource", sessionSource);
        }
        if (referer != null && !referer.isEmpty()) {
            headers.put("Referer", referer);
        }
        if (campaignUrl != null && !campaignUrl.isEmpty()) {
            headers.put("campaignUrl", campaignUrl);
        }
        byte[] body = getMethod() == Method.GET ? null : getBody();
        AuthHeaderHelper.addAuthHeaders(getUrl(), null, referer, headers,
                body != null ? new String(body, java.nio.charset.StandardCharsets.UTF_8) : "");
        return headers;
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null && !isHostGone()) {
            listener.onResponse(this, response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (listener != null && !isHostGone()) {
            listener.onErrorResponse(this, error);
        }
    }

    /** Body of a response as text, in the charset its headers name (UTF-8 when they name none). */
    protected static String bodyOf(com.android.volley.NetworkResponse response) {
        if (response == null || response.data == null) {
            return null;
        }
        String charset = com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers, "UTF-8");
        try {
            return new String(response.data, charset);
        } catch (java.io.UnsupportedEncodingException e) {
            return new String(response.data, java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** A successful response carrying the cache entry Volley builds from its headers. */
    protected static <R> Response<R> success(R result, com.android.volley.NetworkResponse response) {
        return Response.success(result, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
    }
}
