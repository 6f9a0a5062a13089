/*
 * Sends network requests through DataFetcher and publishes their outcomes on two LiveData streams,
 * one for successes and one for failures. fetchData builds a DataRequest from the caller's API
 * code, response model class, tag, priority, raw-post flag and parameters, with a fixed data
 * source priority of 2, and hands it to DataFetcher.fetch. When the request completes, its
 * listener stamps the result with the request's tag and URL and pushes it to the matching stream.
 * That lets one observer tell apart replies to different calls that share this repository. Callers
 * reach the streams through the two getters.
 */
package com.valrilix.app.bocRegistration;

import android.os.Handler;
import android.os.Looper;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.VolleyError;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.model.ApiBaseResponse;

import java.util.HashMap;

@StabilityInferred(parameters = 0)
public final class BocApiRepository {
    /**
     * Holds the latest successful response; each new one replaces the previous value, so observers
     * see only the most recent.
     */
    private final MutableLiveData<ApiBaseResponse> successLiveData = new MutableLiveData<>();
    private final MutableLiveData<ApiBaseResponse> errorLiveData = new MutableLiveData<>();
    /**
     * Stamps tag and URL onto results while tolerating a null request or response: a null request
     * leaves both as null, and a null response reaches the success stream unchanged. Errors go out
     * with postValue, which works from any thread, but values posted before the main thread runs
     * collapse into the last one.
     */
    private final DataFetchListener fetchCallback = new DataFetchListener() {
        @Override
        public void onDataFetched(DataRequest dataRequest, ApiBaseResponse response) {
            String url = null;
            if (response != null) {
                response.setApiRequestTag(dataRequest != null ? dataRequest.getTag() : null);
            }

            if (response != null) {
                if (dataRequest != null) {
                    url = dataRequest.getUrl();
                }
                response.setApiRequestUrl(url);
            }

            getSuccessLiveData().setValue(response);
        }

        @Override
        public void onDataFetchedError(DataRequest dataRequest, VolleyError volleyError) {
            ApiBaseResponse baseResponse = new ApiBaseResponse();
            baseResponse.setVolleyError(volleyError);
            baseResponse.setApiRequestTag(dataRequest != null ? dataRequest.getTag() : null);
            baseResponse.setApiRequestUrl(dataRequest != null ? dataRequest.getUrl() : null);
            getErrorLiveData().postValue(baseResponse);
        }
    };

    /**
     * The callbacks below expect a non-null request and, on success, a non-null response. The
     * caller's priority goes into Builder2, while the data source priority is always 2.
     */
    public final <T extends ApiBaseResponse> void fetchData(
            String apiCode,
            Class<T> responseModelClass,
            String requestTag,
            int priority,
            boolean isRawPost,
            HashMap<String, String> params
    ) {
        // Success uses setValue, which LiveData allows only on the main thread, so that callback
        // must run there. Each error is handed to the main thread separately and set there, so
        // none is lost when several arrive close together.
        DataFetcher.fetch(
                new DataRequest.Builder2(
                        apiCode,
                        new DataFetchListener() {

                            @Override
                            public void onDataFetchedError(DataRequest dataRequest, VolleyError volleyError) {
                                // A failed call has no parsed model, so a fresh ApiBaseResponse
                                // carries only the Volley error plus the request's tag and URL.
                                ApiBaseResponse failurePacket = new ApiBaseResponse();
                                failurePacket.setVolleyError(volleyError);
                                failurePacket.setApiRequestTag(dataRequest.getTag());
                                failurePacket.setApiRequestUrl(dataRequest.getUrl());

                                new Handler(Looper.getMainLooper()).post(() -> getErrorLiveData().setValue(failurePacket));
                            }


                            @Override
                            public void onDataFetched(DataRequest dataRequest, ApiBaseResponse response) {
                                response.setApiRequestTag(dataRequest.getTag());
                                response.setApiRequestUrl(dataRequest.getUrl());

                                getSuccessLiveData().setValue(response);
                            }
                        },
                        responseModelClass,
                        priority
                )
                        .setParams(params)
                        .setTag(requestTag)
                        .setDataSourcePriority(2)
                        .setRawPost(isRawPost)
                        .build()
        );
    }
    public final MutableLiveData<ApiBaseResponse> getErrorLiveData() {
        return errorLiveData;
    }

    public final MutableLiveData<ApiBaseResponse> getSuccessLiveData() {
        return successLiveData;
    }
}
