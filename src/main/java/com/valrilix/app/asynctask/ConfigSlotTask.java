/*
 * Loads config slot data from a URL while showing a blocking dialog, then returns the result
 * together with the slot position it was created for. fetchSlot shows the dialog and queues the
 * request; both Volley callbacks dismiss it if it is still showing.
 */
package com.valrilix.app.asynctask;

import android.app.Dialog;
import android.content.Context;

import com.android.volley.VolleyError;
import com.valrilix.app.configBasedEOI.configSlotModel.ConfigSlotsResponse;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

public class ConfigSlotTask implements ResponseListener<ConfigSlotsResponse> {

    public interface ConfigSlotListener {
        void onSlotResult(ConfigSlotsResponse result, int pos, Dialog dialog);
    }

    private int slotPosition;
    private final ConfigSlotListener listener;
    private Dialog dialog;
    private Context context;

    public ConfigSlotTask(Context context, int position, Dialog dialog, ConfigSlotListener listener) {
        this.context = context;
        this.slotPosition = position;
        // A null dialog is replaced with a new LoadingDialog, so dialog is never null later.
        if(dialog != null) {
            this.dialog = dialog;
        }else {
            this.dialog = new LoadingDialog(context);
        }
        this.listener = listener;
    }

    public void fetchSlot(String url) {
        dialog.show();
        VolleyRequest<ConfigSlotsResponse> request = new ApiJsonRequest<>(context, url, null, this, ConfigSlotsResponse.class);
        request.setTag(this);
        RequestQueueHelper.addToQueue(request);
    }

    @Override
    public void onResponse(VolleyRequest<ConfigSlotsResponse> requestType, ConfigSlotsResponse result) {
        if(dialog.isShowing()) {
            dialog.dismiss();
        }
        if(listener != null) {
            // The listener receives the already dismissed dialog along with the stored position,
            // so it can reuse it or show it again.
            listener.onSlotResult(result, slotPosition, dialog);
        }
    }

    @Override
    public void onErrorResponse(VolleyRequest<ConfigSlotsResponse> requestType, VolleyError error) {
        if(dialog.isShowing()) {
            dialog.dismiss();
        }
        // On error the listener is not called; the user only sees AppUtils.showVolleyError.
        AppUtils.showVolleyError(context, error);
    }
}
