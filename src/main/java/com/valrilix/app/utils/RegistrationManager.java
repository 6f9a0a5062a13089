/*
 * Submits a registration with the parameters saved in the caller's bundle and handles the result.
 * The overrides give the base flow the user endpoint, parameters with an encrypted password, a
 * validity check and the session saving. The session saving also writes a newer-format login
 * record built from the registration response. On the login screen, a completed registration
 * starts phone verification. A verified result opens the target screen, dispatches OK and can
 * reopen a saved post-property draft. Progress is dismissed on the verification,
 * validation-failure and error callbacks.
 */
package com.valrilix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.valrilix.app.activity.BaseActionBarActivity;
import com.valrilix.app.activity.HomeScreen;
import com.valrilix.app.activity.LoginActivity;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.activity.ProfileActivity;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.fragment.EOIVerificationFragment;
import com.valrilix.app.fragment.login_revamped.model.LoginResponse2;
import com.valrilix.app.fragment.login_revamped.model.UserProfile;
import com.valrilix.app.interfaces.SimpleActionListener;
import com.valrilix.app.model.RegistrationResponse;
import com.valrilix.app.ppf_revamp.views.PPFActivityData;

import java.util.HashMap;

public class RegistrationManager extends BaseLoginManager<RegistrationResponse> implements EoiVerificationChecker.VerificationCheckListener,
        EOIVerificationFragment.ModifyNumberListener, SimpleActionListener {
    protected Activity activity;
    protected StatusCodeResponse loginStatus;

    public RegistrationManager(Activity activity, Bundle savedLoginData, LoginCallback loginCompleteCallback) throws Exception {
        super(loginCompleteCallback);
        // Unlike login, a missing bundle is rejected, since buildRequestParams and the
        // verification paths read from it.
        if (savedLoginData == null) {
            throw new Exception("Registration ConfigData can not be null");
        }
        this.activity = activity;
        this.savedLoginData = savedLoginData;
        responseClass = RegistrationResponse.class;
        // Writes into the caller's bundle, so the flag travels with it to the screens launched
        // from these paths.
        savedLoginData.putBoolean("FROM_REGISTER_SCREEN", true);
        loginStatus = new StatusCodeResponse(AppUtils.LoginStatus.LOGIN_FAILURE.getLoginStatusCode());
    }

    @Override
    public void onActionOne() {
        if (activity instanceof HomeScreen) { } else {
            activity.finish();
        }
    }

    @Override
    public void onVerificationResult(String status, boolean isVerified) {
        dismissProgress();
        if (isVerified) {
            loginStatus.setStatusCode(AppUtils.LoginStatus.LOGIN_OK.getLoginStatusCode());
            launchTargetActivity(activity, savedLoginData);
            dispatchStatus(loginStatus);
            // The saved post-property draft is reopened from the dropout URL only when a key_id
            // exists and is not BROKER_OWNER_CONNECT. Example: FORM "3" marks the draft completed
            // and verified, "2" only completed, and any other value neither.
            if (savedLoginData.get("key_id") != null && !savedLoginData.get("key_id").equals("BROKER_OWNER_CONNECT")) {
                String form = savedLoginData.getString("FORM");
                String dropoutId = savedLoginData.getString("DROPOUT_ID");
                PPFActivityData ppfActivityData = new PPFActivityData(null, false, "R", "DEEP_LINK", null);
                ppfActivityData.setDraft(true);
                ppfActivityData.setSelectedValue(ApiUrls.getDropoutDataUrl(dropoutId));
                if ("2".equals(form) || "3".equals(form))
                    ppfActivityData.setCompleted(true);
                if ("3".equals(form))
                    ppfActivityData.setVerified(true);
                AppUtils.openPostPropertyFlow(activity, ppfActivityData, false, false);
            }
        } else {
            if (activity instanceof LoginActivity)
                ((BaseActionBarActivity) activity).startVerification(savedLoginData);
            else
                launchLoginActivity(activity, savedLoginData, "verify");
        }
    }

    @Override
    public void onValidationFailed() {
        dismissProgress();
        // Without a response or an error message, nothing is dispatched, and the status stays as
        // it was: a failure unless set otherwise.
        if (loginResponse == null) {
            return;
        }

        if (loginResponse.getErrorMessage() != null) {
            dispatchStatusError(loginStatus, loginResponse.getErrorMessage());
        }
    }

    @Override
    public void onModifyClicked(String strData) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra("ActionModify", "ActionModify");
        intent.putExtra("data", strData);
        activity.startActivity(intent);
    }

    @Override
    public void onRegistrationComplete() {
        // Outside the login screen nothing happens here, so no status is dispatched.
        if (activity instanceof LoginActivity)
            ((BaseActionBarActivity) activity).startVerification(savedLoginData);
    }

    @Override
    public void onLoginError(VolleyError error) {
        // Hides progress before passing the network error to the callback.
        dismissProgress();
        dispatchVolleyError(error);
    }

    @Override
    public void onActionThree() {
        if (activity instanceof HomeScreen) {
        } else {
            activity.finish();
        }
    }

    @Override
    protected void prepareSession() {
        if (loginResponse == null) {
            return;
        }

        saveUserDetails(loginResponse.getUser());
        saveAttributes(loginResponse.getAttributes());

        // Mirrors the registration into the newer login model: the token, the logged-in flag, the
        // user profile, the contact and the verified flag, then saves it.
        if (loginResponse.getUser() != null) {
            LoginResponse2 loginResponse2 = new LoginResponse2();
            UserProfile userDetails = loginResponse.getUser().getLoginV2UserModel();
            loginResponse2.setToken(loginResponse.getToken());
            loginResponse2.setLoginStatus(true);

            LoginResponse2.LoginUserDetails userNewDetails = loginResponse2.new LoginUserDetails();
            userNewDetails.setUser(userDetails);
            userNewDetails.setContact(loginResponse.getContact());
            loginResponse2.setUserDetails(userNewDetails);
            userNewDetails.setVerified(loginResponse.getVerified());

            saveLoginV2Response(loginResponse2);

            // Mobile verification state is synced only for verified registrations.
            if (loginResponse.getVerified()) {
                ValriLix.syncMobileVerifiedStatus();
            }
        }
    }

    @Override
    protected boolean isInputValid() {
        return loginResponse != null &&
                loginResponse.getUser() != null &&
                loginResponse.getAttributes() != null;
    }

    @Override
    public void onActionTwo() {
        // Sets OK before dispatching, unlike the same action in login, which sends the current
        // status.
        loginStatus.setStatusCode(AppUtils.LoginStatus.LOGIN_OK.getLoginStatusCode());
        launchTargetActivity(activity, savedLoginData);
        dispatchStatus(loginStatus);
    }

    @Override
    public void execute() {
        showProgress(activity);
        retryOnNetwork(getContext());
    }

    @Override
    protected String getEndpointUrl() {
        // Always the user endpoint; unlike login, there is no re-authentication branch.
        return ApiUrls.getUserEndpointUrl();
    }

    @Override
    protected HashMap<String, String> buildRequestParams() {
        HashMap<String, String> apiParams = (HashMap<String, String>) savedLoginData.getSerializable("apiParams");
        // Example: {Password=secret} has its value replaced by the encrypted form, while a map
        // without the key is returned untouched.
        String rawPwd = apiParams.get("Password");

        // A blank password only shows a toast; the request still goes out with the value
        // unchanged. The register form's JSON (RAW_POST_JSON) carries its password inside.
        if (!apiParams.containsKey("Password")) {
            return apiParams;
        } else if (AppUtils2.isNullOrEmpty(rawPwd)) {
            Toast.makeText(activity, "Password can't be blank", Toast.LENGTH_SHORT).show();
        } else {
            apiParams.put("Password", encryptPassword(activity, rawPwd));
        }
        return apiParams;
    }

    @Override
    protected Context getContext() {
        return activity;
    }
}
