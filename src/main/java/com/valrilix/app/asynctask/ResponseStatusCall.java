package com.valrilix.app.asynctask;

import android.content.Context;

import com.android.volley.VolleyError;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.interfaces.ResponseIntListener;
import com.valrilix.app.model.Response;
import com.valrilix.app.model.ResponseActionStatusModel;
import com.valrilix.app.volley.VolleyRequest;

import java.util.HashMap;

/**
 * Changes the status of one response (a buyer's query) on the server, for example to "CN"
 * (contacted), and reports the result to the listener with the row position it was made for.
 */
public class ResponseStatusCall implements MakeServerCall.ServerCallListener<ResponseActionStatusModel> {

    private final ResponseIntListener listener;
    private final int position;
    private final Context context;

    public ResponseStatusCall(ResponseIntListener listener, int position, Context context) {
        this.listener = listener;
        this.position = position;
        this.context = context;
    }

    /** Sends the change: the response's query id first, then the new status. */
    public void execute(String queryId, String status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("query_id", queryId);
        params.put("status", status);
        new MakeServerCall<>(context, this, ResponseActionStatusModel.class)
                .executeRequest(ApiUrls.getChangeResponseStatusUrl(), params, false);
    }

    @Override
    public void onSuccess(VolleyRequest<ResponseActionStatusModel> request, ResponseActionStatusModel response) {
        if (listener != null) {
            Response<Object> result = new Response<>(Response.SUCCESS);
            result.setResult(response);
            listener.onIntResponse(result, position);
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        if (listener != null) {
            listener.onIntError(error, position);
        }
    }

    @Override
    public void onCancelled() {
    }
}
