package com.valrilix.app.asynctask;

import android.content.Context;

import com.android.volley.VolleyError;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.model.DeviceRegistrationResponse;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.CommonParams;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.HashMap;

/**
 * Registers a new device with the server. The device's common parameters (device id, platform,
 * app version ...) are posted to the client registration url; the server answers with an auth
 * key that DeviceValidationTask then validates.
 */
public class DeviceRegistrationTask implements ResponseListener<DeviceRegistrationResponse> {

    public interface Listener {
        void onDeviceRegistered(DeviceRegistrationResponse response);

        void onDeviceRegistrationError(VolleyError error);
    }

    private static final String TAG = "DeviceRegistrationTask";

    private final Context context;
    private final Listener listener;

    public DeviceRegistrationTask(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Sends the registration request; the result comes back through the listener on the main
     * thread.
     */
    public void register() {
        HashMap<String, String> params = new HashMap<>(CommonParams.getRequestParams(context));
        ApiJsonRequest<DeviceRegistrationResponse> request = new ApiJsonRequest<DeviceRegistrationResponse>(context,
                ApiUrls.getClientRegistrationUrl(), params, this, DeviceRegistrationResponse.class);
        request.setTag("REQUEST_TAG_DEVICE_REGISTRATION");
        RequestQueueHelper.addToQueue(request);
    }

    @Override
    public void onResponse(VolleyRequest<DeviceRegistrationResponse> request, DeviceRegistrationResponse response) {
        AppLog.logDebug(TAG, "device registered");
        if (listener != null) {
            listener.onDeviceRegistered(response);
        }
    }

    @Override
    public void onErrorResponse(VolleyRequest<DeviceRegistrationResponse> request, VolleyError error) {
        AppLog.logDebug(TAG, "device registration failed: " + error);
        if (listener != null) {
            listener.onDeviceRegistrationError(error);
        }
    }
}
