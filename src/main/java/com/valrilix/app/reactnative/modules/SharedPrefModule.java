/*
 * Gives React Native read and write access to the app's key-value preferences through
 * AppUtils.helper. Getters answer through a promise with a fixed default when the key is unset:
 * null for strings, 0 for ints, false for booleans and -1 for longs. Setters write and return
 * nothing. getEoiData bundles login flags and profile contact fields into one map, reading each
 * profile field from a cookie key first and a second key as fallback.
 */
package com.valrilix.app.reactnative.modules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.utils.AppUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;

@StabilityInferred(parameters = 0)
public final class SharedPrefModule extends ReactContextBaseJavaModule {

    public SharedPrefModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        // Registered as "SharedPrefModule", the class's simple name.
        return SharedPrefModule.class.getSimpleName();
    }

    @ReactMethod
    public final void isValidNow(@NonNull String key, @NonNull String cacheTime, @NonNull Promise promise) {
        // cacheTime is already in milliseconds and toMillis leaves it unchanged, e.g. "60000"
        // stays 60000. A non-numeric string makes parseLong throw, and the promise is then never
        // settled.
        long lastCacheLong = TimeUnit.MILLISECONDS.toMillis(Long.parseLong(cacheTime));
        promise.resolve(AppUtils.helper.isTimeoutElapsed(key, lastCacheLong));
    }

    @ReactMethod
    public final void getString(@NonNull String key, @NonNull Promise promise) {
        promise.resolve(AppUtils.helper.getPreference(getReactApplicationContext(), key, null));
    }

    @ReactMethod
    public final void setString(@NonNull String key, @NonNull String value) {
        AppUtils.helper.putStringPref(key, value);
    }

    @ReactMethod
    public final void getInt(@NonNull String key, @NonNull Promise promise) {
        promise.resolve(AppUtils.helper.getPrefInt(key, 0));
    }

    @ReactMethod
    public final void setInt(@NonNull String key, int value) {
        AppUtils.helper.setPrefIntDefault(key, value);
    }

    @ReactMethod
    public final void getBool(@NonNull String key, @NonNull Promise promise) {
        promise.resolve(AppUtils.helper.getBooleanPreferenceWithDefault(getReactApplicationContext(), key, false));
    }

    @ReactMethod
    public final void setBool(@NonNull String key, boolean value) {
        AppUtils.helper.savePrefBoolean(getReactApplicationContext(), key, value);
    }

    @ReactMethod
    public final void setLong(@NonNull String key, @NonNull String value) {
        // value arrives as text and is parsed, so a long too large for a JavaScript number can be
        // stored exactly. Text that is not a whole number throws.
        AppUtils.helper.saveLongPref(getReactApplicationContext(), key, Long.parseLong(value));
    }

    @ReactMethod
    public final void getLong(@NonNull String key, @NonNull Promise promise) {
        // Also resolved as a string, so JavaScript gets the exact digits; an unset key gives "-1".
        promise.resolve(String.valueOf(AppUtils.helper.getLongPreferenceOrDefault(getReactApplicationContext(), key, -1L)));
    }

    @ReactMethod
    public final void setDoubleToLong(@NonNull String key, double value) {
        // The cast truncates toward zero, e.g. 1712.9 becomes 1712 and -2.7 becomes -2; NaN
        // becomes 0.
        AppUtils.helper.saveLongPref(getReactApplicationContext(), key, (long) value);
    }

    @ReactMethod
    public final void getClientId(@NonNull Promise promise) {
        promise.resolve(ValriLix.getClientId());
    }

    @ReactMethod
    public final void getEoiData(@NonNull Promise promise) {
        // Flags and ids are read with defaults false and null, so an unset key reaches JavaScript
        // as false or null.
        boolean isUserLoggedIn = AppUtils.helper.getBooleanPreferenceWithDefault(getReactApplicationContext(), "isuserloggedin", false);
        String investorType = AppUtils.helper.getPreference(getReactApplicationContext(), "userInvestorType", null);
        String identityRadio = AppUtils.helper.getPreference(getReactApplicationContext(), "identityRadioID", null);
        String checkDuplicateKey = AppUtils.helper.getPreference(getReactApplicationContext(), "check_duplicate", null);
        boolean fromGdpr = AppUtils.helper.getBooleanPreferenceWithDefault(getReactApplicationContext(), "from_gdpr", false);

        String qryUsrData = AppUtils.helper.getPreference(getReactApplicationContext(), "queryUserData", null);
        boolean tcInstalled = AppUtils.helper.isTruecallerInstalled(getReactApplicationContext());

        String userName = AppUtils.helper.getPreference(getReactApplicationContext(), "cookieUserProfileName", null);
        // Each fallback runs only when the first key is unset (null); an empty string stored under
        // the first key is kept.
        if (userName == null) {
            userName = AppUtils.helper.getPreference(getReactApplicationContext(), "profilename", null);
        }

        String userEmail = AppUtils.helper.getPreference(getReactApplicationContext(), "cookieUserEmail", null);
        if (userEmail == null) {

            userEmail = AppUtils.helper.getPreference(getReactApplicationContext(), "loggedinemailid", null);
        }

        String userPhone = AppUtils.helper.getPreference(getReactApplicationContext(), "cookieUserMobile", null);
        if (userPhone == null) {

            userPhone = AppUtils.helper.getPreference(getReactApplicationContext(), "mobileno", null);
        }

        String phoneCountryCode = AppUtils.helper.getPreference(getReactApplicationContext(), "cookieUserCountryCode", null);
        if (phoneCountryCode == null) {
            phoneCountryCode = AppUtils.helper.getPreference(getReactApplicationContext(), "profile_countrycode", null);
        }

        // A phone already containing "-" is kept as is. Otherwise it is prefixed with the country
        // code, e.g. "44" and "12345" give "44-12345". When either part is missing the phone
        // becomes the empty string, so a number without a country code is dropped.
        if (!(userPhone != null && userPhone.contains("-"))) {
            if (phoneCountryCode != null && userPhone != null) {
                userPhone = phoneCountryCode + "-" + userPhone;
            } else {
                userPhone = "";
            }
        }

        String userConsent = AppUtils.helper.getPreference(getReactApplicationContext(), "shareMobileInfo", null);
        // Same value as investorType, sent under a second key.
        String userInvestorType = investorType;

        WritableMap eoiData = Arguments.createMap();
        // If a put throws, the catch only prints the trace, and the promise is still resolved with
        // the keys added so far.
        try {
            eoiData.putBoolean("isUserLoggedIn", isUserLoggedIn);
            eoiData.putString("investorType", investorType);
            eoiData.putString("identityRadio", identityRadio);
            eoiData.putString("checkDuplicateKey", checkDuplicateKey);
            eoiData.putBoolean("fromGdpr", fromGdpr);
            eoiData.putString("qryUsrData", qryUsrData);
            eoiData.putBoolean("tcInstalled", tcInstalled);
            eoiData.putString("userName", userName);
            eoiData.putString("userEmail", userEmail);
            eoiData.putString("userPhone", userPhone);
            eoiData.putString("userInvestorType", userInvestorType);
            eoiData.putString("userConsent", userConsent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        promise.resolve(eoiData);
    }

    @ReactMethod
    public final void isTrueCaller(@NonNull Promise promise) {
        promise.resolve(AppUtils.helper.isTruecallerInstalled(getReactApplicationContext()));
    }
}
