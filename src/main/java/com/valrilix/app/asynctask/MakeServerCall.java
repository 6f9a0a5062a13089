/*
 * Wraps a single Volley request whose JSON is parsed into responseClass. executeRequest and
 * executeTaggedRequest copy the params, build an ApiJsonRequest, optionally tag it, show the
 * loading dialog and queue it. This object is the request's ResponseListener, so onResponse and
 * onErrorResponse first dismiss the dialog and then forward to the ServerCallListener.
 * sendNotificationToken adds the token to the params and sends them under a fixed tag, which
 * cancelRequest can target.
 */
package com.valrilix.app.asynctask;

import android.content.Context;

import com.android.volley.VolleyError;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * One server call whose JSON answer is parsed into the given model class and handed to a
 * ServerCallListener. Requests with params are posted, the others fetched; a tagged request can
 * be cancelled by its tag.
 */
public class MakeServerCall<T> implements ResponseListener<T> {

    /**
     * onSuccess or onFailure is called once the answer arrives, and onCancelled is called directly
     * by cancelRequest.
     */
    public interface ServerCallListener<T> {
        void onFailure(VolleyError error);

        void onSuccess(VolleyRequest<T> request, T response);

        void onCancelled();
    }

    private static final String TAG = "MakeServerCall";

    private final Context context;
    private final ServerCallListener<T> listener;
    private final Class<T> responseClass;
    /**
     * Only the four-argument constructor sets this. Without it, no dialog is shown or dismissed.
     */
    private LoadingDialog loadingDialog;

    public MakeServerCall(Context context, ServerCallListener<T> listener, Class<T> responseClass) {
        this.context = context;
        this.listener = listener;
        this.responseClass = responseClass;
    }

    /** Like the three-argument form; loadingDialog is shown while a request runs. */
    public MakeServerCall(Context context, ServerCallListener<T> listener, Class<T> responseClass, LoadingDialog loadingDialog) {
        this(context, listener, responseClass);
        this.loadingDialog = loadingDialog;
    }

    /**
     * This passes no tag, so cancelRequest cannot reach this request by tag.
     */
    public void executeRequest(String url, Map<String, String> params, boolean rawPost) {
        executeTaggedRequest(url, params, rawPost, null);
    }

    public void executeTaggedRequest(String url, Map<String, String> params, boolean rawPost, String tag) {
        // The copy keeps later changes to the caller's map out of the queued request. A null map
        // is passed on as null.
        HashMap<String, String> requestParams = params == null ? null : new HashMap<String, String>(params);
        ApiJsonRequest<T> request = new ApiJsonRequest<T>(context, url, requestParams, this, responseClass, rawPost);
        if (tag != null) {
            request.setTag(tag);
        }
        AppLog.logDebug(TAG, "request " + url);
        // The dialog is shown before the request is queued, and it is dismissed in onResponse or
        // onErrorResponse.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        RequestQueueHelper.addToQueue(request);
    }

    /**
     * Uploads the FCM registration token along with the given params.
     */
    public void sendNotificationToken(String url, Map<String, String> params, boolean rawPost, String token) {
        // A null params map becomes a map holding only the token. A non-null map is copied, so the
        // caller's map never gains the token key.
        HashMap<String, String> requestParams = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
        requestParams.put("token", token);
        executeTaggedRequest(url, requestParams, rawPost, "REQUEST_TAG_NOTIFICATION_TOKEN");
    }

    /**
     * Cancels the queued requests with this tag for this context, then calls onCancelled
     * immediately, whether or not any request was found.
     */
    public void cancelRequest(String tag) {
        RequestQueueHelper.cancelByTag(context, tag);
        if (listener != null) {
            listener.onCancelled();
        }
    }

    @Override
    public void onResponse(VolleyRequest<T> request, T response) {
        dismissLoadingDialog();
        if (listener != null) {
            listener.onSuccess(request, response);
        }
    }

    @Override
    public void onErrorResponse(VolleyRequest<T> request, VolleyError error) {
        dismissLoadingDialog();
        if (listener != null) {
            listener.onFailure(error);
        }
    }

    /**
     * isShowing is checked first, so a dialog that is already closed is not dismissed again.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
