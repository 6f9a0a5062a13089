/*
 * Runs the password login, or a re-authentication when the user is already logged in, and routes
 * the outcome to screens and the login callback. The overrides supply the endpoint, the
 * parameters, a validity check and the session saving to the base login flow. A response counts as
 * valid only when it has a user and attributes. onRegistrationComplete chooses between the
 * verification flow and opening the target screen, while onValidationFailed maps errors to status
 * codes and dialogs. A single status object, starting as a failure, is updated along these paths
 * and dispatched to the callback. The saved login bundle carries target-screen and verification
 * options between them.
 */
package com.valrilix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.valrilix.app.activity.HomeScreen;
import com.valrilix.app.activity.LoginActivity;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.activity.ProfileActivity;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.fragment.EOIVerificationFragment;
import com.valrilix.app.interfaces.SimpleActionListener;
import com.valrilix.app.model.LoginResponse;

import java.util.HashMap;

public class LoginManager extends BaseLoginManager<LoginResponse> implements EoiVerificationChecker.VerificationCheckListener,
        EOIVerificationFragment.ModifyNumberListener, SimpleActionListener {
    protected Activity activity;
    protected StatusCodeResponse loginStatus;

    public LoginManager(Activity activity, Bundle savedLoginData, LoginCallback loginCompleteCallback) {
        super(loginCompleteCallback);
        responseClass = LoginResponse.class;
        this.activity = activity;
        // A null bundle becomes an empty one, so later getBoolean and getString reads fall back to
        // their defaults instead of throwing.
        this.savedLoginData = savedLoginData == null ? new Bundle() : savedLoginData;
        // Starts as a failure; only onRegistrationComplete sets it to OK, so other paths dispatch
        // whatever code was last set.
        loginStatus = new StatusCodeResponse(AppUtils.LoginStatus.LOGIN_FAILURE.getLoginStatusCode());
    }

    /**
     * Adds the stored device and advertising ids when present. A null map is left alone, and any
     * exception is logged as non-fatal, so building the parameters still completes.
     */
    private void addDeviceIds(HashMap<String, String> loginParams) {
        if (loginParams == null) {
            return;
        }
        try {
            String androidId = AppUtils.getStoredValue(getContext(), "UNIQUE_ANDROID_ID");
            if (!AppUtils2.isNullOrEmpty(androidId)) {
                loginParams.put("android_id", androidId);
            }

            String gAdsId = AppUtils.getStoredValue(getContext(), "UNIQUE_ADV_ID");
            if (!AppUtils2.isNullOrEmpty(gAdsId)) {
                loginParams.put("adv_id", gAdsId);
            }
        } catch (Exception e) {
            AppUtils.logNonFatal(e, "Issue in Unique Device Tracking");
        }
    }

    @Override
    public void onActionOne() {
        // Runs the network check, then closes the current screen unless it is the home screen.
        AppUtils.isNetworkConnected2(activity);
        if (activity instanceof HomeScreen) { } else {
            activity.finish();
        }
    }

    /**
     * Example: on the login screen with the message "Bad creds", the status becomes failure and
     * that message is dispatched once. On other screens, error code "1" shows the session-ended
     * dialog, and any other code, including none, shows the suspended dialog.
     */
    @Override
    public void onValidationFailed() {
        String errorCode = null;
        String errorMsg = null;
        if (loginResponse != null) {
            if (loginResponse.getError() != null) {
                if (loginResponse.getError().getErrorCode() != null) {
                    errorCode = loginResponse.getError().getErrorCode();
                }

                if (loginResponse.getError().getErrorMessage() != null) {
                    errorMsg = loginResponse.getError().getErrorMessage();
                }
            }
        }
        AppUtils.storeKeyValue("LOGIN_ERROR_RESPONSE", errorMsg);
        if (activity instanceof LoginActivity) {
            if (errorMsg != null) {
                loginStatus.setStatusCode(AppUtils.LoginStatus.LOGIN_FAILURE.getLoginStatusCode());
                AppUtils.saveIntPref(activity, errorMsg, Toast.LENGTH_SHORT);
                dispatchStatusError(loginStatus, errorMsg);
                return;
            }
        } else {
            if (errorCode != null && errorCode.equals("1")) {
                loginStatus.setStatusCode(AppUtils.LoginStatus.LOGIN_SERVER_LOGOUT.getLoginStatusCode());
            } else {
                loginStatus.setStatusCode(AppUtils.LoginStatus.LOGIN_ACCOUNT_SUSPENDED.getLoginStatusCode());
            }
        }

        // With a failure status, a missing or empty message is replaced by the default text before
        // dispatch.
        if (loginStatus.getStatusCode() == AppUtils.LoginStatus.LOGIN_FAILURE.getLoginStatusCode()) {
            if (AppUtils2.isNullOrEmpty(errorMsg))
                errorMsg = "Incorrect username/password**";
            dispatchStatusError(loginStatus, errorMsg);
        }

        if (loginStatus.getStatusCode() == AppUtils.LoginStatus.LOGIN_SERVER_LOGOUT.getLoginStatusCode()) {
            AppUtils.showSessionEndedDialog(getContext(), "Alert", "You have been logged out from server. Please Login again.", "Re-Login");
        }

        if (loginStatus.getStatusCode() == AppUtils.LoginStatus.LOGIN_ACCOUNT_SUSPENDED.getLoginStatusCode()) {
            AppUtils.showInfoDialog(getContext(), "Account Suspended",
                    "Your account has been suspended temporarily. For details, please get in touch with your Estatery sales contact or email us",
                    "Call", "Email");
        }
    }

    @Override
    public void onVerificationResult(String status, boolean isVerified) {
        Logger2.logDebug("LOGG::", "LoginManagerNONPPF - onVerificationStatusFetched " + isVerified);
        // A verified user goes to the target screen and the status is dispatched. Otherwise
        // verification starts in place on the login screen, or the login screen is opened in
        // verify mode.
        if (isVerified) {
            launchTargetActivity(activity, savedLoginData);
            dispatchStatus(loginStatus);
        } else {
            if (activity instanceof LoginActivity)
                ((LoginActivity) activity).startVerification(savedLoginData);
            else
                launchLoginActivity(activity, savedLoginData, "verify");
        }
    }

    @Override
    public void onModifyClicked(String strData) {
        Intent intent = new Intent(getContext(), ProfileActivity.class);
        intent.putExtra("ActionModify", "ActionModify");
        intent.putExtra("data", strData);
        getContext().startActivity(intent);
    }

    @Override
    public void onRegistrationComplete() {
        loginStatus.setStatusCode(AppUtils.LoginStatus.LOGIN_OK.getLoginStatusCode());
        // Verification is on unless the bundle sets isToVerify to false, and it is skipped for
        // production auto-login.
        boolean isToVerifyForProd = savedLoginData.getBoolean("isToVerify",true);
        String source = savedLoginData.getString("otpLayerSource");
        AppUtils.storeKeyValue("userType", loginResponse.getUserType());
        showProgress(activity);

        if (isToVerifyForProd && !AppUtils2.isProdAutologin()) {
            // With no verification status in the response, TargetActivity 1 with the app in the
            // foreground opens the PPF launcher without dispatching a status; any other case opens
            // the target screen and dispatches OK.
            if (loginResponse.getVerificationStatus() == null || AppUtils2.isNullOrEmpty(loginResponse.getVerificationStatus().getVerificationStatus())) {
                if (savedLoginData.getInt("TargetActivity") == 1 && AppUtils.isAppInForeground2()) {
                    launchPpfLauncher(activity, savedLoginData);
                } else {
                    launchTargetActivity(activity, savedLoginData);
                    dispatchStatus(loginStatus);
                }
            } else {
                // The status string is passed through, and only "VERIFIED", in any letter case,
                // counts as verified.
                onVerificationResult(loginResponse.getVerificationStatus().getVerificationStatus(),
                        "VERIFIED".equalsIgnoreCase(loginResponse.getVerificationStatus().getVerificationStatus()));
            }
        } else {
            launchTargetActivity(activity, savedLoginData);
            dispatchStatus(loginStatus);
        }
    }

    @Override
    public void onLoginError(VolleyError error) {
        dispatchVolleyError(error);
    }

    @Override
    public void onActionThree() {
        AppUtils.isNetworkConnected2(activity);
        if (activity instanceof HomeScreen) {
        } else {
            activity.finish();
        }
    }

    /**
     * Stores the user, attributes, sub-users and the three free listing counts; does nothing when
     * there is no response.
     */
    @Override
    protected void prepareSession() {
        if (loginResponse == null) {
            return;
        }

        saveUserDetails(loginResponse.getUser());
        saveAttributes(loginResponse.getAttributes());
        saveSubUsers(loginResponse.getSubUserData());
        saveFreeListingCount("FREE_LISTING_COUNT_OWNER", loginResponse.getFreeListingCountOwner());
        saveFreeListingCount("FREE_LISTING_COUNT_BUILDER", loginResponse.getFreeListingCountBuilder());
        saveFreeListingCount("FREE_LISTING_COUNT_BROKER", loginResponse.getFreeListingCountBroker());
    }

    @Override
    public void execute() {
        showProgress(activity);
        retryOnNetwork(getContext());
    }

    @Override
    protected String getEndpointUrl() {
        // A logged-in user hits the authenticate URL and anyone else the app login URL;
        // buildRequestParams branches on the same check, so the URL and parameters match.
        return ValriLix.isUserLoggedIn() ?
                ApiUrls.getAuthenticateUrl() :
                ApiUrls.getAppLoginUrl();
    }

    @Override
    protected HashMap<String, String> buildRequestParams() {
        // Unchecked cast of the serialized params saved by the caller. It may be null, and if the
        // user is not logged in, null is then returned.
        HashMap<String, String> apiParams = (HashMap<String, String>) savedLoginData.getSerializable("apiParams");

        // a logged-in user sends only the checksum and platform
        if (ValriLix.isUserLoggedIn()) {
            apiParams = new HashMap<>();
            apiParams.put("checksum", ValriLix.getEmptyUserProfile());
            apiParams.put("platform", "ANDROID");
        } else if (apiParams != null) {
            String pwd = null;
            // The raw password is read before its entry is overwritten, and encryptPassword
            // receives null when none was given.
            if (apiParams.get("password") != null) {
                pwd = apiParams.get("password");
            }
            apiParams.put("additionalFields.fields", "user,contact,mobile-verification-status");
            // The username value is copied under the userName key, and both keys stay in the map.
            apiParams.put("userName", apiParams.get("username"));
            apiParams.put("password", encryptPassword(activity, pwd));
            apiParams.put("mode", "LOGIN_PASSWORD");
            apiParams.put("source", "MAND");
            apiParams.put("visitorId", ValriLix.getClientId());
            apiParams.put("isAppLogin", "true");
        }

        addDeviceIds(apiParams);

        return apiParams;
    }

    @Override
    protected boolean isInputValid() {
        return loginResponse != null &&
                loginResponse.getUser() != null &&
                loginResponse.getAttributes() != null;
    }

    @Override
    public void onActionTwo() {
        // Opens the target screen and dispatches the current status without changing it.
        launchTargetActivity(activity, savedLoginData);
        dispatchStatus(loginStatus);
    }

    @Override
    protected Context getContext() {
        return activity;
    }
}
