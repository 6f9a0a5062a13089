/*
 * Builds a request with no params for the locality's societies-and-projects URL and queues it. As
 * its own ResponseListener, the fetcher passes the parsed SocietyProjectsResponse to onSuccess, or
 * the VolleyError to onFailure3.
 */
package com.valrilix.app.asynctask;

import android.content.Context;

import com.android.volley.VolleyError;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.model.SocietyProjectsResponse;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

/**
 * Loads the societies and projects of one locality and hands the response or the error to the
 * listener.
 */
public class SocietyProjectsFetcher implements ResponseListener<SocietyProjectsResponse> {

    public interface SocietyProjectsListener {
        void onSuccess(SocietyProjectsResponse response);

        void onFailure3(VolleyError error);
    }

    /**
     * This must be non-null, because onResponse and onErrorResponse call it without a null check.
     */
    private final SocietyProjectsListener listener;
    private final Context context;

    public SocietyProjectsFetcher(SocietyProjectsListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void fetchSocietyProjects(String localityId) {
        VolleyRequest<SocietyProjectsResponse> request = new ApiJsonRequest<>(context,
                ApiUrls.getSocietyProjectsByLocUrl(localityId), null, this, SocietyProjectsResponse.class);
        // The request is tagged with the fetcher object itself, so all requests sent by one
        // fetcher share a tag that the queue can cancel by.
        request.setTag(this);
        RequestQueueHelper.addToQueue(request);
    }

    @Override
    public void onResponse(VolleyRequest<SocietyProjectsResponse> requestType, SocietyProjectsResponse result) {
        // The response is passed on as parsed, and this class makes no check for null or empty
        // content.
        listener.onSuccess(result);
    }

    @Override
    public void onErrorResponse(VolleyRequest<SocietyProjectsResponse> requestType, VolleyError error) {
        listener.onFailure3(error);
    }
}
