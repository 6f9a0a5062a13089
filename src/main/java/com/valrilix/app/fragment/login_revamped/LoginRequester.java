/*
 * Builds DataRequest objects for login, verification and country-code calls and sends them through
 * DataFetcher.fetch. Each request gets a new inner listener whose success method casts the
 * ApiBaseResponse to the class given to the builder and passes it to the LoginCallbacks held by
 * this requester. The class given to the builder and the cast in the listener must name the same
 * type, or the success path fails with a ClassCastException. All requests here use data-source
 * priority 3.
 */
package com.valrilix.app.fragment.login_revamped;

import androidx.compose.runtime.internal.StabilityInferred;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valrilix.app.datafetcher.DataFetcher;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.fragment.login_revamped.model.LoginResponse2;
import com.valrilix.app.fragment.login_revamped.model.VerificationResponse2;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.CountryCodeModel;

import java.util.HashMap;

@StabilityInferred(
        parameters = 0
)
public final class LoginRequester {
    /**
     * The one receiver for every result; the inner listener classes are non-static so they can
     * reach it.
     */
    private final LoginRequester.LoginCallbacks callback;

    public final void requestVerification(HashMap<String, String> params, String endPoint) {
        // The response class is VerificationResponse2, matching the cast in VerificationListener.
        DataFetcher.fetch((new DataRequest.Builder2(endPoint, new LoginRequester.VerificationListener(), VerificationResponse2.class, 154)).setParams(params).setDataSourcePriority(3).build());
    }

    public final void requestCountryCodes(String endPoint) {
        // Country codes are fetched with no parameters.
        DataFetcher.fetch((new DataRequest.Builder2(endPoint, new LoginRequester.CountryCodeListener(), CountryCodeModel.class, 155)).setDataSourcePriority(3).build());
    }

    public final void requestLogin(HashMap<String, String> params, String endPoint) {
        // Both login paths pass LoginResponse2 and 153 as the third and fourth builder arguments,
        // and both reply through LoginListener, so the callback cannot tell them apart.
        DataFetcher.fetch((new DataRequest.Builder2(endPoint, new LoginRequester.LoginListener(), LoginResponse2.class, 153)).setDataSourcePriority(3).setParams(params).build());
    }

    public final void requestLoginRawJson(HashMap<String, String> params, String endPoint) {
        // The builder is kept in a local because its params are replaced below before build is
        // called.
        DataRequest.Builder2 builder = (new DataRequest.Builder2(endPoint, new LoginRequester.LoginListener(), LoginResponse2.class, 153)).setDataSourcePriority(3).setParams(params).setRawPost(true);
        // The params are sent as a single JSON body
        HashMap<String, String> rawParams = new HashMap<>();
        // Gson turns the whole map into one JSON object string. For example, {user=a, pass=b}
        // becomes the single entry RAW_POST_JSON → {"user":"a","pass":"b"}; key order follows the
        // HashMap.
        rawParams.put("RAW_POST_JSON", (new Gson()).toJson(params));
        DataFetcher.fetch(builder.setParams(rawParams).build());
    }

    public LoginRequester(LoginRequester.LoginCallbacks callback) {
        super();
        this.callback = callback;
    }

    public final class CountryCodeListener implements DataFetchListener {
        @Override
        public void onDataFetched(DataRequest request, ApiBaseResponse response) {
            callback.onCountryCodesLoaded((CountryCodeModel)response);
        }

        @Override
        public void onDataFetchedError(DataRequest request, VolleyError error) {
            callback.onCountryCodeError(error);
        }
    }

    public final class LoginListener implements DataFetchListener {
        @Override
        public void onDataFetched(DataRequest request, ApiBaseResponse response) {
            callback.onLoginSuccess((LoginResponse2)response);
        }

        @Override
        public void onDataFetchedError(DataRequest request, VolleyError error) {
            callback.onLoginError(error);
        }
    }

    /**
     * Its error path forwards the DataRequest as well as the error, matching
     * LoginCallbacks.onVerificationError.
     */
    public final class VerificationListener implements DataFetchListener {
        @Override
        public void onDataFetched(DataRequest request, ApiBaseResponse response) {
            callback.onVerificationSuccess((VerificationResponse2)response);
        }

        @Override
        public void onDataFetchedError(DataRequest request, VolleyError error) {
            callback.onVerificationError(request, error);
        }
    }

    public interface LoginCallbacks {
        void onLoginSuccess(LoginResponse2 loginResponse);

        void onLoginError(VolleyError error);

        void onCountryCodesLoaded(CountryCodeModel model);

        void onCountryCodeError(VolleyError error);

        void onVerificationSuccess(VerificationResponse2 verificationResponse);

        void onVerificationError(DataRequest request, VolleyError error);
    }
}
