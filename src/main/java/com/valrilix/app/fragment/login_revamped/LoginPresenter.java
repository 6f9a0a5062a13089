/*
 * Forwards login-screen requests to a LoginRequester and passes its results back to a LoginView.
 * Each request method pairs the caller's parameters with an endpoint from ApiUrls before calling
 * the requester. The requester reports back through this class's LoginCallbacks methods, and each
 * one hands its argument unchanged to the LoginView method of the same name. The presenter creates
 * and owns its requester, and keeps the view for its whole life.
 */
package com.valrilix.app.fragment.login_revamped;

import androidx.compose.runtime.internal.StabilityInferred;

import com.android.volley.VolleyError;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.fragment.login_revamped.model.LoginResponse2;
import com.valrilix.app.fragment.login_revamped.model.VerificationResponse2;
import com.valrilix.app.model.CountryCodeModel;

import java.util.HashMap;

@StabilityInferred(
        parameters = 0
)
public final class LoginPresenter implements LoginRequester.LoginCallbacks {
    /**
     * Built in the constructor with this presenter as its callback, so every result comes back
     * through the overrides below.
     */
    private final LoginRequester requester;
    private final LoginPresenter.LoginView view;

    public final void requestCountryCodes() {
        this.requester.requestCountryCodes(ApiUrls.getSearchDataIsdUrl());
    }

    /**
     * The params map goes to the requester as given; this class adds no keys and does no checks.
     */
    public final void requestVerification(HashMap<String, String> params) {
        this.requester.requestVerification(params, ApiUrls.getOtpLoginUrl());
    }

    public final void requestLogin(HashMap<String, String> params) {
        this.requester.requestLogin(params, ApiUrls.getAppLoginUrl());
    }

    /**
     * Sends the same kind of login as requestLogin but to the pseudo-login endpoint, and the
     * requester posts the params as raw JSON instead of as form fields.
     */
    public final void requestLoginRawJson(HashMap<String, String> params) {
        this.requester.requestLoginRawJson(params, ApiUrls.getPseudoLoginUrl());
    }

    @Override
    public void onLoginSuccess(LoginResponse2 loginResponse) {
        this.view.onLoginSuccess(loginResponse);
    }

    @Override
    public void onLoginError(VolleyError error) {
        this.view.onLoginError(error);
    }

    @Override
    public void onCountryCodesLoaded(CountryCodeModel model) {
        this.view.onCountryCodesLoaded(model);
    }

    @Override
    public void onCountryCodeError(VolleyError error) {
        this.view.onCountryCodeError(error);
    }

    @Override
    public void onVerificationSuccess(VerificationResponse2 verificationResponse) {
        this.view.onVerificationSuccess(verificationResponse);
    }

    /**
     * Unlike the other error callbacks, this one also passes the failed DataRequest through, so
     * the view can tell which request failed.
     */
    @Override
    public void onVerificationError(DataRequest request, VolleyError volleyError) {
        this.view.onVerificationError(request, volleyError);
    }

    /**
     * The view is assigned before the requester is made, so it is already set by the time the
     * requester holds a reference to this presenter.
     */
    public LoginPresenter(LoginPresenter.LoginView view) {
        super();
        this.view = view;
        this.requester = new LoginRequester(this);
    }

    /**
     * Implemented by the screen; every method mirrors a LoginCallbacks method with the same
     * arguments.
     */
    public interface LoginView {
        void onLoginSuccess(LoginResponse2 loginResponse);

        void onLoginError(VolleyError error);

        void onCountryCodesLoaded(CountryCodeModel model);

        void onCountryCodeError(VolleyError error);

        void onVerificationSuccess(VerificationResponse2 verificationResponse);

        void onVerificationError(DataRequest request, VolleyError volleyError);
    }
}
