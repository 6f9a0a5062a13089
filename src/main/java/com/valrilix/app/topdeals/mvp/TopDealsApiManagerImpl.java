/*
 * Builds the deal detail URL with the given id as the dealsId parameter, then queues a request
 * whose parsed TopDealsResponse or error is passed on to the caller's callback.
 */
package com.valrilix.app.topdeals.mvp;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.topdeals.models.TopDealsResponse;
import com.valrilix.app.utils.ScreenTracker;

public class TopDealsApiManagerImpl implements TopDealsApiManager {

    @Override
    public void fetchTopDeal(String xid, @NonNull final ResponseCallback callback) {
        String url = ApiUrls.getDealsDetailUrl();

        url = ScreenTracker.buildUrlWithParam(url, "dealsId", xid);
        // When the built URL is null or empty, no request is queued and neither callback method
        // runs, so the caller hears nothing back.
        if(!ScreenTracker.isNullOrEmpty(url)) {
            final DataFetchListener callBackResponse = new DataFetchListener() {

                @Override
                public void onDataFetched(DataRequest apiRequest, ApiBaseResponse response) {
                    callback.onSuccess(response);
                }

                @Override
                public void onDataFetchedError(DataRequest dataFetchRequest, VolleyError error) {
                    callback.onError(error);
                }
            };

            // The response body is parsed into TopDealsResponse, which is the type the loader
            // checks for with instanceof.
            DataRequest.Builder2 builder = new DataRequest.Builder2(url,
                    callBackResponse,
                    TopDealsResponse.class,
                    140);
            DataFetcher.fetch(builder.setDataSourcePriority(2).build());
        }
    }
}
