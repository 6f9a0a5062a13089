/*
 * Requests the valid listing packs from the server with MakeServerCall and forwards the parsed
 * ValidListingsModel to a ValidListingsCallback. Both public fetchers build a listener and share
 * requestValidListings. That method sends the session-token URL with the empty user profile id
 * and, when one is given, a city id. The city fetch reports request type 2 and the default fetch
 * reports 1. Failures are forwarded as a VolleyError and cancellation is ignored. A null callback
 * or a null result is dropped without any call.
 */
package com.valrilix.app.utils;

import android.content.Context;

import com.android.volley.VolleyError;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.asynctask.MakeServerCall;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.model.ValidListingsModel;
import com.valrilix.app.volley.VolleyRequest;

import java.util.HashMap;

public class ValidListingsFetcher {
    public interface ValidListingsCallback {
        void onValidListings(int requestType, ValidListingsModel validListingsModel);

        void onFailure2(VolleyError error);
    }

    public static void fetchValidListings(Context context, String cityId,
                                          final ValidListingsCallback callback) {
        MakeServerCall.ServerCallListener listener = new MakeServerCall.ServerCallListener<ValidListingsModel>() {
            @Override
            public void onFailure(VolleyError error) {
                notifyFailure(error, callback);
            }

            @Override
            public void onSuccess(VolleyRequest<ValidListingsModel> request, ValidListingsModel result) {
                notifySuccess(2, result, callback);
            }

            @Override
            public void onCancelled() {
            }
        };

        // An empty or null cityId sends no City parameter, so this then behaves like
        // fetchDefaultValidListings except for the reported type.
        requestValidListings(context, cityId, ValriLix.getEmptyUserProfile(), listener);
    }

    public static void fetchDefaultValidListings(Context context,
                                                 final ValidListingsCallback callback) {
        MakeServerCall.ServerCallListener listener = new MakeServerCall.ServerCallListener<ValidListingsModel>() {
            @Override
            public void onFailure(VolleyError error) {
                notifyFailure(error, callback);
            }

            @Override
            public void onSuccess(VolleyRequest<ValidListingsModel> request, ValidListingsModel result) {
                notifySuccess(1, result, callback);
            }

            @Override
            public void onCancelled() {
            }
        };

        // The empty city id makes requestValidListings leave out the City parameter.
        requestValidListings(context, "", ValriLix.getEmptyUserProfile(), listener);
    }

    private static void requestValidListings(Context context, String cityId,
                                             String userProfile,
                                             MakeServerCall.ServerCallListener<ValidListingsModel> listener) {
        String url = ApiUrls.getValidListingPackUrl(ValriLix.getSessionToken());
        HashMap params = new HashMap<>(2);
        params.put("Profileid", userProfile);
        if (!AppUtils.isNullOrEmpty(cityId)) {
            params.put("City", cityId);
        }

        new MakeServerCall<>(context, listener, ValidListingsModel.class).executeRequest(url, params, false);
    }

    private static void notifySuccess(int which, ValidListingsModel validListingsModel,
                                      final ValidListingsCallback callback) {
        // A success with a null model calls neither onValidListings nor onFailure2, so the caller
        // receives no callback at all.
        if (callback != null && validListingsModel != null) {
            callback.onValidListings(which, validListingsModel);
        }
    }

    private static void notifyFailure(VolleyError error, final ValidListingsCallback callback) {
        if (callback != null) {
            callback.onFailure2(error);
        }
    }
}
