package com.valrilix.app.asynctask;

import android.content.Context;

import com.android.volley.VolleyError;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.interfaces.RefreshListingListener;
import com.valrilix.app.model.RefreshListingModel;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.HashMap;

/**
 * Refreshes (extends) or upgrades one listing and reports the server's answer or the network
 * error to the listener.
 */
public class RefreshListingTask implements ResponseListener<RefreshListingModel> {

    private static final String[] KEYS = {"profile_id", "prop_id", "action", "listing_type", "listing_code", "quantity"};

    private final Context context;
    private final RefreshListingListener listener;

    public RefreshListingTask(Context context, RefreshListingListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * values, in order: profile id, property id, action ("RL" extends, "UP" upgrades), listing
     * type, listing pack code and quantity; trailing ones may be left out.
     */
    public void execute(String... values) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < values.length && i < KEYS.length; i++) {
            if (values[i] != null) {
                params.put(KEYS[i], values[i]);
            }
        }
        VolleyRequest<RefreshListingModel> request = new ApiJsonRequest<>(context,
                ApiUrls.getRefreshListingUrl(ValriLix.getSessionToken()), params, this, RefreshListingModel.class);
        request.setTag(this);
        RequestQueueHelper.addToQueue(request);
    }

    /** Drops the request, so no answer reaches the listener. */
    public void cancelRequest() {
        RequestQueueHelper.cancelAll(context, this);
    }

    @Override
    public void onResponse(VolleyRequest<RefreshListingModel> request, RefreshListingModel response) {
        if (listener != null) {
            listener.onRefreshListingLoaded(response);
        }
    }

    @Override
    public void onErrorResponse(VolleyRequest<RefreshListingModel> request, VolleyError error) {
        if (listener != null) {
            listener.onRefreshListingError(error);
        }
    }
}
