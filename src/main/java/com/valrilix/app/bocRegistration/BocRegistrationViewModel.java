/*
 * Sends registration requests through a BocApiRepository and republishes its results as LiveData
 * for the UI. Each submit method serializes its request to JSON with Gson and passes it to
 * fetchData under the "RAW_POST_JSON" key, along with the user URL and a response class. The
 * constructor subscribes to the repository's success and error streams, so routing is in place
 * before any submit call. Success values are sorted by runtime type onto registerLiveData or
 * cityLiveData, and every error value is published on gstLiveData.
 */
package com.valrilix.app.bocRegistration;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.CityResponseModel;
import com.valrilix.app.ppf_revamp.model.bocmodel.BocLoginRequest;
import com.valrilix.app.ppf_revamp.model.bocmodel.bocresponsemodel.BocLoginResponse;
import com.valrilix.app.ppf_revamp.model.bocmodel.gstmodel.GstLoginRequest;
import com.valrilix.app.ppf_revamp.model.bocmodel.gstresponsemodel.GstLoginResponse;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

@StabilityInferred(parameters = 0)
public final class BocRegistrationViewModel extends ViewModel {

    private final BocApiRepository repository = new BocApiRepository();

    /**
     * Receives only CityResponseModel values from the success observer; no method in this class
     * requests cities itself.
     */
    private MutableLiveData<ApiBaseResponse> cityLiveData = new MutableLiveData();

    public final MutableLiveData<ApiBaseResponse> getCityLiveData() {
        return cityLiveData;
    }

    private MutableLiveData<ApiBaseResponse> registerLiveData = new MutableLiveData();

    public final MutableLiveData<ApiBaseResponse> getRegisterLiveData() {
        return registerLiveData;
    }


    private MutableLiveData<ApiBaseResponse> gstLiveData = new MutableLiveData();

    public final MutableLiveData<ApiBaseResponse> getGstLiveData() {
        return gstLiveData;
    }


    public BocRegistrationViewModel() {
        // Route successful responses to the matching live data by response type
        repository.getSuccessLiveData().observeForever(new Observer<ApiBaseResponse>() {
            @Override
            public final void onChanged(ApiBaseResponse response ) {
                if( response instanceof BocLoginResponse ){
                    getRegisterLiveData().setValue(response);
                }
                else if( response instanceof GstLoginResponse ){
                    getRegisterLiveData().setValue(response);
                }
                else if( response instanceof CityResponseModel ){
                    getCityLiveData().setValue(response);
                }

            }
        });
        repository.getErrorLiveData().observeForever(new Observer<ApiBaseResponse>() {
            @Override
            public final void onChanged(ApiBaseResponse response) {
                getGstLiveData().setValue(response);
            }
        });
    }

    public final void submitBocRegistration(  BocLoginRequest loginRequest ) {
        HashMap mapOf = MapsKt.hashMapOf(
                TuplesKt.to("RAW_POST_JSON", new Gson().toJson(loginRequest))
        );
        // Both submit methods use the same user URL and tag; only the request body and the
        // response class differ.
        this.repository.fetchData(ApiUrls.getUserUrl(), BocLoginResponse.class, "BOC_REGISTER_RESPONSE",222, true, mapOf);
    }

    public final void submitGstRegistration(  GstLoginRequest loginRequest ) {
        HashMap mapOf = MapsKt.hashMapOf(
                TuplesKt.to("RAW_POST_JSON", new Gson().toJson(loginRequest))
        );
        this.repository.fetchData(ApiUrls.getUserUrl(), GstLoginResponse.class, "BOC_REGISTER_RESPONSE",222, true, mapOf );
    }
}
