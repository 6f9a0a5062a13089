/*
 * Fetches refresh-listing pack status for one listing and sends the outcome to a
 * ConsolidateCallback. fetchConsolidateData builds the URL from profile, listing id, listing type,
 * city and flag, then runs it through MakeServerCall. The listener passes successes to
 * dispatchResponse with request type 3 and failures to dispatchError. Those two methods pick the
 * callback method from the response status and the options list.
 */
package com.valrilix.app.ppf;

import android.content.Context;
import android.net.Uri;

import com.android.volley.VolleyError;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.asynctask.MakeServerCall;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.volley.VolleyRequest;

public class ConsolidateRequestHelper {

    /**
     * Exactly one method runs per non-null result: onSuccess for status 1 with options,
     * onEmptyResult for status 1 without options or for status 0, onInvalidResult for any other
     * status, and onVolleyError for a non-null network error.
     */
    public interface ConsolidateCallback {

        public void onSuccess(int requestType, PpfStatusResponse response);

        public void onEmptyResult(int requestType, PpfStatusResponse response);

        public void onVolleyError(VolleyError error);

        public void onInvalidResult(PpfStatusResponse response);
    }

    public static void fetchConsolidateData(Context context, String cityId, String listingId,
                                            String listingType, String ppfType, final ConsolidateCallback callback) {
        MakeServerCall.ServerCallListener<PpfStatusResponse> dataFetchListener = new MakeServerCall.ServerCallListener<PpfStatusResponse>() {

            @Override
            public void onFailure(VolleyError error) {
                dispatchError(error, callback);
            }

            @Override
            public void onSuccess(VolleyRequest request, PpfStatusResponse response) {
                // Every success from this fetch is tagged with request type 3.
                dispatchResponse(3, response, callback);
            }

            @Override
            public void onCancelled() {

            }
        };
        Uri uri = Uri.parse(ApiUrls.getRefreshListingPackUrl()).buildUpon()
                .appendQueryParameter("profile_id", ValriLix.getEmptyUserProfile())
                .appendQueryParameter("prop_id", listingId)
                .appendQueryParameter("prop_type", listingType)
                .appendQueryParameter("city", cityId)
                .appendQueryParameter("flag", ppfType)
                .build();

        MakeServerCall<PpfStatusResponse> makeServerCall = new MakeServerCall<>(context, dataFetchListener, PpfStatusResponse.class);
        makeServerCall.executeRequest(uri.toString(), null, false);
    }

    private static void dispatchResponse(int requestType, PpfStatusResponse response, ConsolidateCallback callback) {

        // A null callback or null response is dropped quietly, so a successful call with an empty
        // body triggers no callback.
        if (callback == null || response == null)
            return;

        // Example: status 1 with options [a] calls onSuccess; status 1 with an empty or null list,
        // or status 0, calls onEmptyResult; status 2 calls onInvalidResult.
        if (response.getStatus() == 1) {
            if (response.getOptions() != null && response.getOptions().size() != 0) {
                callback.onSuccess(requestType, response);
            } else {
                callback.onEmptyResult(requestType, response);
            }

        } else if (response.getStatus() == 0) {
            callback.onEmptyResult(requestType, response);
        } else {
            callback.onInvalidResult(response);
        }
    }

    private static void dispatchError(VolleyError error, ConsolidateCallback callback) {

        // A null error is dropped the same way, so onVolleyError never receives null.
        if (callback == null || error == null)
            return;

        callback.onVolleyError(error);
    }

}
