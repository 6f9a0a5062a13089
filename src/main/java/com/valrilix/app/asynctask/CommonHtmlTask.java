/*
 * Fetches a CommonHtmlDataModel from a caller-given URL with Volley and forwards either the parsed
 * model or the error to an HtmlDataListener. fetchHtml queues the request tagged with this task
 * instance, and cancelFetch passes that same instance to RequestQueueHelper.cancelAll.
 */
package com.valrilix.app.asynctask;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.valrilix.app.interfaces.HtmlDataListener;
import com.valrilix.app.model.CommonHtmlDataModel;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

public class CommonHtmlTask implements ResponseListener<CommonHtmlDataModel> {

    private Activity activity;
    private HtmlDataListener listener;
    private String url;

    public CommonHtmlTask(Activity activity, HtmlDataListener listener, String url) {
        this.activity = activity;
        this.listener = listener;
        this.url = url;
    }

    public void fetchHtml() {
        VolleyRequest<CommonHtmlDataModel> request = new ApiJsonRequest<>(activity, 1, url, null, this, CommonHtmlDataModel.class);
        request.setTag(this);
        RequestQueueHelper.addToQueue(request);
    }

    public void cancelFetch() {
        RequestQueueHelper.cancelAll(activity, this);
    }

    @Override
    public void onResponse(VolleyRequest<CommonHtmlDataModel> requestType, CommonHtmlDataModel result) {
        // The listener must be non-null; the result is passed on as received, with no null check.
        listener.onHtmlLoaded(result);
    }

    @Override
    public void onErrorResponse(VolleyRequest<CommonHtmlDataModel> requestType, VolleyError error) {
        listener.onHtmlError(error);
    }

}
