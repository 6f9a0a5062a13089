/*
 * Fetches a Locality from a caller-given URL with Volley and forwards the parsed result or the
 * error to a LocalityListener. Requests are tagged with this task instance, and the listener is
 * called without a null check, so it must be set.
 */
package com.valrilix.app.asynctask;

import android.content.Context;

import com.android.volley.VolleyError;
import com.valrilix.app.model.Locality;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

public class LocalityTask implements ResponseListener<Locality> {

    public interface LocalityListener {
        void onLocalityLoaded(Locality locality);

        void onLocalityError(VolleyError error);
    }

    private Context context;
    private LocalityListener listener;

    public LocalityTask(Context context, LocalityListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchLocality(String url) {
        // The URL is used as given; this class adds no query parameters.
        VolleyRequest<Locality> request = new ApiJsonRequest<>(context, url, null, this, Locality.class);
        request.setTag(this);
        RequestQueueHelper.addToQueue(request);
    }

    @Override
    public void onResponse(VolleyRequest<Locality> requestType, Locality result) {
        listener.onLocalityLoaded(result);
    }

    @Override
    public void onErrorResponse(VolleyRequest<Locality> requestType, VolleyError error) {
        listener.onLocalityError(error);
    }
}
