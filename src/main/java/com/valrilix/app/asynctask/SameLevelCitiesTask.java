/*
 * Fetches a SameLevelCitiesModel from a caller-given URL with Volley and forwards the parsed model
 * or the error to a SameLevelCitiesListener. Each request is tagged with this task instance; the
 * listener is used without a null check, so it must be non-null.
 */
package com.valrilix.app.asynctask;

import android.content.Context;

import com.android.volley.VolleyError;
import com.valrilix.app.model.SameLevelCitiesModel;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

public class SameLevelCitiesTask implements ResponseListener<SameLevelCitiesModel> {

    public interface SameLevelCitiesListener {
        void onCitiesLoaded(SameLevelCitiesModel model);

        void onCitiesError(VolleyError error);
    }

    private Context context;
    private SameLevelCitiesListener listener;

    public SameLevelCitiesTask(Context context, SameLevelCitiesListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchCities(String url) {
        // The full request URL is logged at info level before it is queued.
        AppLog.logInfo("@Dev Url ", url);
        VolleyRequest<SameLevelCitiesModel> request = new ApiJsonRequest<>(context, url, null, this, SameLevelCitiesModel.class);
        request.setTag(this);
        RequestQueueHelper.addToQueue(request);
    }

    @Override
    public void onResponse(VolleyRequest<SameLevelCitiesModel> requestType, SameLevelCitiesModel result) {
        listener.onCitiesLoaded(result);
    }

    @Override
    public void onErrorResponse(VolleyRequest<SameLevelCitiesModel> requestType, VolleyError error) {
        listener.onCitiesError(error);
    }
}
