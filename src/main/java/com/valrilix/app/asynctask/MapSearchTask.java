/*
 * Runs a map search request for MapSearchActivity and passes the parsed response or the error
 * straight to its MapSearchListener. The listener doubles as the context, so it must be a
 * MapSearchActivity or the constructor's cast throws.
 */
package com.valrilix.app.asynctask;

import android.content.Context;

import com.android.volley.VolleyError;
import com.valrilix.app.activity.MapSearchActivity;
import com.valrilix.app.model.MapSearchResponse;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

public class MapSearchTask implements ResponseListener<MapSearchResponse> {


    public interface MapSearchListener {
        void onSearchLoaded(MapSearchResponse response);

        void onSearchError(VolleyError error);
    }

    private MapSearchListener listener;

    private Context context;

    public MapSearchTask(MapSearchListener listener) {
        this.listener = listener;
        context = (MapSearchActivity) listener;
    }

    public void fetchSearch(String url) {
        // The full URL is logged at info level before each request.
        AppLog.logInfo("URL", "building url = " + url);
        prepareRequest();
        // The request carries two tags: this task instance through setTag, and the screen's shared
        // MapSearchActivity.REQUEST_TAG through setRequestTag.
        ApiJsonRequest<MapSearchResponse> request = new ApiJsonRequest<>(context, url, null, this, MapSearchResponse.class);
        request.setTag(this);
        request.setRequestTag(MapSearchActivity.REQUEST_TAG);
        RequestQueueHelper.addToQueue(request);
    }


    private void prepareRequest() {}


    @Override
    public void onResponse(VolleyRequest<MapSearchResponse> requestType, MapSearchResponse result) {
        listener.onSearchLoaded(result);
    }

    @Override
    public void onErrorResponse(VolleyRequest<MapSearchResponse> requestType, VolleyError error) {
        listener.onSearchError(error);
    }
}
