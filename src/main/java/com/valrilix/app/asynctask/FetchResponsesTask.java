package com.valrilix.app.asynctask;

import android.content.Context;

import com.android.volley.VolleyError;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.interfaces.VolleyResponseListener;
import com.valrilix.app.model.Response;
import com.valrilix.app.model.ResponsesDetailsModel;
import com.valrilix.app.utils.CommonUtils;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches one page of the seller's responses (queries, viewed details, webinar) and hands the
 * parsed ResponsesDetailsModel to the listener, together with the tag the caller gave ("PTR" for a
 * pull-to-refresh, "" for a further page).
 */
public class FetchResponsesTask implements ResponseListener<ResponsesDetailsModel> {

    private final VolleyResponseListener listener;
    private final Context context;
    private final String tag;

    public FetchResponsesTask(VolleyResponseListener listener, Context context, String tag) {
        this.listener = listener;
        this.context = context;
        this.tag = tag;
    }

    /** Sends the request: the params go in the query and, with the user's profile id, in the body. */
    public void execute(Map<String, String> params) {
        Map<String, String> query = params == null ? new HashMap<String, String>() : params;
        HashMap<String, String> body = new HashMap<>();
        body.put("Profileid", ValriLix.getEmptyUserProfile());
        body.putAll(query);
        String url = ApiUrls.getResponsesUrl() + CommonUtils.joinQueryValues(query);
        ApiJsonRequest<ResponsesDetailsModel> request = new ApiJsonRequest<>(context, url, body, this, ResponsesDetailsModel.class);
        request.attachContext(context);
        RequestQueueHelper.addToQueue(request);
    }

    public void fetch(Map<String, String> params) {
        execute(params);
    }

    public void fetchResponses(Map<String, String> params) {
        execute(params);
    }

    @Override
    public void onResponse(VolleyRequest<ResponsesDetailsModel> request, ResponsesDetailsModel response) {
        if (listener != null) {
            Response<Object> result = new Response<>(Response.SUCCESS);
            result.setResult(response);
            listener.onResponse(result, tag);
        }
    }

    @Override
    public void onErrorResponse(VolleyRequest<ResponsesDetailsModel> request, VolleyError error) {
        if (listener != null) {
            listener.onVolleyError(error, tag);
        }
    }
}
