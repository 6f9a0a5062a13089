/*
 * Declares the fetch of one deal by id, which reports back through a callback with either a parsed
 * response or a network error.
 */
package com.valrilix.app.topdeals.mvp;

import com.android.volley.VolleyError;
import com.valrilix.app.model.ApiBaseResponse;

public interface TopDealsApiManager {

    void fetchTopDeal(String xid, ResponseCallback callback);


    interface ResponseCallback {

        void onSuccess(ApiBaseResponse response);

        void onError(VolleyError error);
    }
}
