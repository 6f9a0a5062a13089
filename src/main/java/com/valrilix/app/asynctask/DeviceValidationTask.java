package com.valrilix.app.asynctask;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.VolleyError;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.model.ValidateDeviceModel;
import com.valrilix.app.utils.AppLog;
import com.valrilix.app.utils.CommonParams;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.HashMap;

/**
 * Validates the auth key handed out by the client registration. The registration url carries a
 * placeholder token ("xyz") in its path; for validation that slot carries the auth key, and the
 * server answers with the visitor id of the device. A response without a visitor id, or an error,
 * is reported as a failed validation. A validated key is stored as the device's session token
 * and registration id, which mark the device as registered.
 */
public class DeviceValidationTask implements ResponseListener<ValidateDeviceModel> {

    public interface Listener {
        void onDeviceValidated(ValidateDeviceModel response, boolean isSuccess);
    }

    private static final String TAG = "DeviceValidationTask";

    private final Context context;
    private final Listener listener;
    private String authKey;

    public DeviceValidationTask(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void validate(String authKey) {
        if (authKey == null || authKey.trim().isEmpty()) {
            // Nothing to validate: reported as a failure so the caller's retry counts it.
            if (listener != null) {
                listener.onDeviceValidated(null, false);
            }
            return;
        }
        this.authKey = authKey;
        String url = ApiUrls.getClientRegistrationUrl().replace("/xyz/", "/" + authKey + "/");
        HashMap<String, String> params = new HashMap<>(CommonParams.getRequestParams(context));
        params.put("authkey", authKey);
        ApiJsonRequest<ValidateDeviceModel> request = new ApiJsonRequest<ValidateDeviceModel>(context, url, params,
                this, ValidateDeviceModel.class);
        request.setTag("REQUEST_TAG_DEVICE_VALIDATION");
        RequestQueueHelper.addToQueue(request);
    }

    @Override
    public void onResponse(VolleyRequest<ValidateDeviceModel> request, ValidateDeviceModel response) {
        boolean isSuccess = response != null && response.getVisitorID() != null
                && !response.getVisitorID().trim().isEmpty();
        AppLog.logDebug(TAG, "device validated: " + isSuccess);
        if (isSuccess) {
            // The validated key is the device's session token from now on: ValriLix reads it
            // ("AUTHKEY") for the path of the server's api urls, and AppUtils.isDeviceRegistered
            // reads the registration id. Both are in place before the listener hears of it.
            SharedPreferences preferences = context.getSharedPreferences("com.valrilix.app", Context.MODE_PRIVATE);
            preferences.edit()
                    .putString("AUTHKEY", authKey)
                    .putString("DEVICE_REGISTRATION_ID", authKey)
                    .commit();
        }
        if (listener != null) {
            listener.onDeviceValidated(response, isSuccess);
        }
    }

    @Override
    public void onErrorResponse(VolleyRequest<ValidateDeviceModel> request, VolleyError error) {
        AppLog.logDebug(TAG, "device validation failed: " + error);
        if (listener != null) {
            listener.onDeviceValidated(null, false);
        }
    }
}
