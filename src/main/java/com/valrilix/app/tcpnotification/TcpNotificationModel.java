/*
 * Fetches the card list for the notification screen and reports the result through one stored
 * ResponseCallback. setIntentExtras must run before fetchTcpList, because the request payload is
 * read from the tcp_recom_landing_val extra of that bundle. The request goes through DataFetcher
 * with this model as listener, and the answer arrives in onDataFetched or onDataFetchedError.
 */
package com.valrilix.app.tcpnotification;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.interfaces.ResponseCallback;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.mvp.model.BaseModel2;

import java.util.HashMap;

public class TcpNotificationModel implements BaseModel2, DataFetchListener {
    /**
     * Only the callback from the latest fetchTcpList call is kept, so a response to an earlier
     * request goes to the newer callback.
     */
    private ResponseCallback<TcpListResponse, VolleyError> requestCallback;
    private Bundle intentExtras = null;


    public void fetchTcpList(ResponseCallback<TcpListResponse,VolleyError> requestResponseListener) {
        requestCallback = requestResponseListener;
        String url = ApiUrls.getTcpLandingUrl();
        String payloadData =  intentExtras.getString("tcp_recom_landing_val");
        HashMap<String, String> payload = new HashMap<>();
        // The extra's value is sent under the parameter name payload.
        payload.put("payload",payloadData);
        requestCallback = requestResponseListener;
        DataRequest builder = new DataRequest.Builder2(
                url, this, TcpListResponse.class, 134)
                .setParams(payload)
                .setDataSourcePriority(3)
                .setTag("REQUEST_TAG_TCP_NOTIFICATION_LIST_API")
                .build();
        DataFetcher.fetch(builder);

    }

    @Override
    public void onDataFetched(DataRequest dataFetchRequest, ApiBaseResponse response) {
        if (requestCallback != null) {
            // A response of any other type is reported as an error with a null VolleyError, so
            // onError must accept null.
            if (response instanceof TcpListResponse) {
                requestCallback.onSuccess((TcpListResponse) response);
            } else {
                requestCallback.onError(null);
            }
        }
    }

    @Override
    public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
        if (requestCallback != null) {
            requestCallback.onError(error);
        }
    }

    /**
     * savedInstanceState is accepted but not stored.
     */
    public void setIntentExtras(@Nullable Bundle intentExtras, @Nullable Bundle savedInstanceState) {
        this.intentExtras = intentExtras;
    }

    public Bundle getIntentExtras() {
        return intentExtras;
    }
}
