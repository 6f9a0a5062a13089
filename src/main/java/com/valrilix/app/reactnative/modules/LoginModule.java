/*
 * Bridges React Native login screens to the app's native login state. Its methods read stored user
 * details, start the native login flow or a browser for password reset, and take JSON responses
 * from JS login, registration and logout calls. These responses are parsed with Gson and passed to
 * LoginManager, BaseLoginManager or AppUtils.helper so native state matches. Results go back
 * through a Promise, except in getUserEmailWithoutLogin, which uses a Callback.
 */
package com.valrilix.app.reactnative.modules;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.Gson;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.fragment.login_revamped.model.LoginResponse2;
import com.valrilix.app.model.LogoutModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.BaseLoginManager;
import com.valrilix.app.utils.CryptoHelper;
import com.valrilix.app.utils.LoginManager;

import kotlin.Unit;
import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class LoginModule extends ReactContextBaseJavaModule {
    public static final int $stable = 0;

    public LoginModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "LoginModule";
    }

    @ReactMethod
    public final void getUserEmailWithoutLogin(Callback successCallback) {
        // email, username and phone come from cookie values kept for logged-out users, while
        // emailId is the logged-in email, so both sources reach JS in one map.
        WritableNativeMap writableNativeMap = new WritableNativeMap();
        String cookieUserEmail = ValriLix.getCookieUserEmail();
        String cookieUserProfileName = ValriLix.getCookieUserProfileName();
        String cookieUserMobile = ValriLix.getCookieUserMobile();
        String buyerType = ValriLix.getIdentityRadioId();
        String email = ValriLix.getLoggedInEmail();

        writableNativeMap.putString("email", cookieUserEmail);
        writableNativeMap.putString("username", cookieUserProfileName);
        writableNativeMap.putString("phone", cookieUserMobile);
        writableNativeMap.putString("buyerType", buyerType);
        writableNativeMap.putString("emailId", email);
        // React Native callbacks may be invoked only once, and this one is called exactly once.
        successCallback.invoke(writableNativeMap);
    }

    @ReactMethod
    public final void onForgotPassword() {
        try {
            // The URL comes from ApiUrls and is opened by whatever app handles VIEW. If none does,
            // the error is only logged.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(ApiUrls.getForgotPasswordPhpUrl()));
            // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application
            // context, not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getReactApplicationContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtils2.utils.logMessage("You don't have any browser to open web page or URL is not correct.\n cause:" + e.getMessage());
        }
    }

    @ReactMethod
    public final void getUserEmail(Promise promise) {
        // A logged-in user gets the stored email at once. Otherwise the login flow is started and
        // EmailCallback settles the promise when it finishes.
        if (ValriLix.isUserLoggedIn()) {
            if (promise == null) {
                return;
            }

            promise.resolve(ValriLix.getLoggedInEmail());
            return;
        }

        // getCurrentActivity can return null, and the value is passed on as it is.
        Activity currentActivity = getReactApplicationContext().getCurrentActivity();

        // The login flow starts even for a null promise.
        BaseLoginManager.startLoginFlow(currentActivity, null, new EmailCallback(promise));
    }

    @ReactMethod
    public final void onLogoutComplete(String response, Promise promise) {
        // Malformed JSON or a null model throws inside the try and rejects.
        try {
            LogoutModel logoutModel = new Gson().fromJson(response, LogoutModel.class);
            String responseStatusCode = logoutModel.getResponseStatusCode();
            String responseMessage = logoutModel.getResponseMessage();
            // The match is case-sensitive and partial: "true" and "is_true" log the user out, but
            // "TRUE" does not. Anything without the match rejects with the response message.
            if (StringsKt.contains(responseStatusCode, "true", false)) {
                AppUtils.helper.logoutUser(getReactApplicationContext());
                if (promise != null) {
                    promise.resolve("user logged out");
                    return;
                }

                return;
            }

            if (promise != null) {
                promise.reject(new Throwable(responseMessage));
            }
        } catch (Exception e) {
            if (promise != null) {
                promise.reject(new Throwable("Failed to logout"));
            }
        }
    }

    @ReactMethod
    public final void performNativeTasksAfterLogin(String response, Promise promise) {
        // All the work, including the login handling, sits inside this check, so a null promise
        // skips it entirely.
        if (promise != null) {
            try {
                LoginManager loginManager = new LoginManager(getReactApplicationContext().getCurrentActivity(), null, null);
                loginManager.onLoginV2Response(new Gson().fromJson(response, LoginResponse2.class), Boolean.FALSE);
                // Resolves with no value.
                promise.resolve(null);
            } catch (Exception ex) {
                promise.reject(ex.getMessage(), ex.getCause());
            }
        }
    }

    @ReactMethod
    public final void performNativeTaskOnRegisteringNewUser(String response, Promise promise) {
        // Unlike the methods around it, nothing here is caught, so the promise is resolved only if
        // parsing and login handling both succeed.
        LoginResponse2.LoginUserDetails loginUserDetails = new Gson().fromJson(response, LoginResponse2.LoginUserDetails.class);
        LoginResponse2 loginResponse = new LoginResponse2();

        // The registration response is wrapped as a successful login: mobile verification false,
        // login status true, the token copied from the user details, and no further verification
        // asked.
        loginUserDetails.setMobileVerificationStatus(Boolean.FALSE);

        loginResponse.setUserDetails(loginUserDetails);
        loginResponse.setLoginStatus(Boolean.TRUE);
        loginResponse.setToken(loginUserDetails.getToken());
        loginResponse.setShouldVerify(false);
        Bundle bundle = new Bundle();
        // An empty Bundle is passed as the manager's launch options.
        BaseLoginManager loginManager = BaseLoginManager.createLoginManager(
                getReactApplicationContext().getCurrentActivity(),
                bundle,
                null
        );
        loginManager.onLoginV2Response(loginResponse, Boolean.FALSE);
        if (promise != null) {
            promise.resolve(null);
        }
    }

    @ReactMethod
    public final void getEncryptedPassword(String password, Promise promise) {
        try {
            CryptoHelper cryptoHelper = new CryptoHelper();
            byte[] encrypt = cryptoHelper.encrypt(password);
            String encodeToString = CryptoHelper.encodeToString(encrypt);
            // A null encoding and a thrown exception both reject with the same "Failed to encrypt"
            // message, so JS cannot tell them apart.
            if (encodeToString != null) {
                if (promise != null) {
                    promise.resolve(encodeToString);
                }
                return;
            }

            if (promise != null) {
                promise.reject(new Throwable("Failed to encrypt"));
            }
        } catch (Exception e) {
            if (promise != null) {
                promise.reject(new Throwable("Failed to encrypt"));
            }
        }
    }
}
