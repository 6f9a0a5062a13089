/*
 * Sends an EOI call request from the wearable to the phone as a message on a fixed path, using the
 * base layer's sendMessage with the caller's result callback.
 */
package com.valrilix.app.searchresults.result;

import android.content.Context;

import com.google.android.gms.common.api.ResultCallback;
import com.valrilix.app.model.wearable.EoiParamModel;
import com.valrilix.wearable.sync.BaseSyncDataLayer;

public class CallDataSyncLayer extends BaseSyncDataLayer {
    public CallDataSyncLayer(Context context, String name) {
        super(context, name);
    }

    public void sendEoiRequest(EoiParamModel eoiRequestParams, ResultCallback resultCallback) {
        // Replies to this request come back on the EOI response path that the listing presenter
        // handles.
        final String CALL_REQUEST_PHONE_PATH = "/path/eoi/call/request/wear/to/phone";

        sendMessage(CALL_REQUEST_PHONE_PATH, eoiRequestParams, resultCallback);
    }
}
