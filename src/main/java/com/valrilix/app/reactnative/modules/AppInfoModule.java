/*
 * Exposes app, session and user details to React Native and stores some user details sent back
 * from it. The getters read ValriLix statics, AppUtils.helper preferences and SessionManager, then
 * settle a Promise. Some resolve with a WritableNativeMap and others with a JsonObject serialized
 * to a string, which the JS side must parse. setChatAndUserInfo stores the buyer type that
 * getChatbotInfo later returns as userClass, and setChatbotPopupVisibilityTime writes the
 * preference getChatbotInfo returns as popupVisibilityTime.
 */
package com.valrilix.app.reactnative.modules;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.AppInfoModel;
import com.valrilix.app.model.AppRatingNudgeConfigModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.SessionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;

@StabilityInferred(parameters = 0)
public final class AppInfoModule extends ReactContextBaseJavaModule {
    public static final int $stable = 0;

    public AppInfoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "AppInfoModule";
    }

    @ReactMethod
    public final void getAppInfoParams(Promise promise) {
        // Without app info, the promise is rejected with an IllegalStateException and nothing else
        // is read.
        AppInfoModel appInfo = AppUtils.helper.getAppInfo(ValriLix.getInstance());
        if (appInfo == null) {
            promise.reject(new IllegalStateException("AppInfo not available"));
            return;
        }

        // Every value, including the tracking flag "true" and the platform name, is sent as a
        // string. apiKey carries the current session token.
        WritableNativeMap writableNativeMap = new WritableNativeMap();
        writableNativeMap.putString("appId", appInfo.getAppId());
        writableNativeMap.putString("AppVersion", appInfo.getAppVersion());
        writableNativeMap.putString("AppVersionCode", appInfo.getAppVersionCode());
        writableNativeMap.putString("session_id", SessionManager.getSessionId());
        writableNativeMap.putString("clientId", ValriLix.getClientId());
        writableNativeMap.putString("profileId", ValriLix.getEmptyUserProfile());
        writableNativeMap.putString("platform", "ANDROID");
        writableNativeMap.putString("RNDecryptedProfileId", ValriLix.getUserProfileIdInt());
        writableNativeMap.putString("clientId", ValriLix.getClientId());
        writableNativeMap.putString("explicit_tracking_enabled", "true");
        writableNativeMap.putString("apiKey", ValriLix.getSessionToken());
        writableNativeMap.putString("RNDecryptedProfileId", ValriLix.getUserProfileIdInt());
        writableNativeMap.putString("userType", ValriLix.getStoredClass());
        promise.resolve(writableNativeMap);
    }

    @ReactMethod
    public final void getUserLocation(Promise promise) {
    }

    @ReactMethod
    public final void getClientId(Promise promise) {
        promise.resolve(ValriLix.getClientId());
    }

    @ReactMethod
    public final void getOwnerStatus(Promise promise) {
        // Resolves with the stored user class string, the same value getAppInfoParams sends as
        // userType.
        promise.resolve(ValriLix.getStoredClass());
    }

    @ReactMethod
    public final void getProfileId(Promise promise) {
        // Resolves with the same value getAppInfoParams sends as profileId.
        promise.resolve(ValriLix.getEmptyUserProfile());
    }

    @ReactMethod
    public final void isUserLocationGiven(Promise promise) {
        try {
            // When fine location is granted, the promise is handed on to getUserLocation.
            if (ContextCompat.checkSelfPermission(getReactApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                getUserLocation(promise);
                return;
            }
            Activity currentActivity = getReactApplicationContext().getCurrentActivity();
            if (!(currentActivity instanceof Activity)) {
                currentActivity = null;
            }
            // A null activity counts as no rationale to show, so the denial is resolved.
            if (!(currentActivity != null ? ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, "android.permission.ACCESS_FINE_LOCATION") : false)) {
                // shouldShowRequestPermissionRationale is false before the first request and after
                // the user chose not to be asked again. Both cases resolve with the denial text
                // rather than rejecting.
                if (promise != null) {
                    promise.resolve("Location not detected permission denied");
                }
            } else if (promise != null) {
                // This rejects only when the system says a rationale should be shown, which
                // happens after an earlier plain denial.
                promise.reject("Location not given");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public final void setChatAndUserInfo(String rnData) {
        // Gson reads the JSON into a raw HashMap, so numbers arrive as Double. A buyerType sent as
        // 2 becomes the string "2.0" below.
        HashMap map = new Gson().fromJson(String.valueOf(rnData), new HashMap().getClass());

        // A missing key gives an empty string, so the length checks below skip it.
        String buyerType = Objects.toString(map.get("buyerType"), "");
        String shareInfoPermission = Objects.toString(map.get("shareInfoPermission"), "");
        // A logged-out user's details are kept as cookie values, and the method returns after
        // marking them saved. shareInfoPermission is applied only on the logged-in path below.
        if (!ValriLix.isUserLoggedIn()) {
            String userName = Objects.toString(map.get("UserName"), "");
            if (userName.length() != 0) {
                ValriLix.setCookieUserProfileName(userName);
            }
            String primaryMobile = Objects.toString(map.get("primaryMobile"), "");
            if (primaryMobile.length() != 0) {
                // The number may come as "<country code>-<number>".
                List mobileParts = StringsKt.split(primaryMobile, new String[]{"-"}, false, 0);
                // For "44-12345" the parts are "44" and "12345", stored as the country code and
                // the mobile. "12345" or "1-2-3" gives one or three parts, so the whole string is
                // stored as the mobile and no country code is set.
                if (mobileParts.size() == 2) {
                    ValriLix.setCookieUserMobile((String) mobileParts.get(1));
                    ValriLix.setCookieUserCountryCode((String) mobileParts.get(0));
                } else {
                    ValriLix.setCookieUserMobile(primaryMobile);
                }
                // On this path the share-mobile setting receives the full primary mobile string,
                // not the shareInfoPermission value.
                ValriLix.setShareMobileInfo(primaryMobile);
            }

            String email = Objects.toString(map.get("email"), "");
            if (email.length() != 0) {
                ValriLix.setCookieUserEmail(email);
            }

            if (buyerType.length() != 0) {
                ValriLix.setIdentityRadioId(buyerType);
            }

            // This is marked saved even when every field was empty.
            ValriLix.setUserCookiesSaved(true);
            return;
        }
        // For a logged-in user only the buyer type and share permission are updated; name, mobile
        // and email are ignored.
        if (buyerType.length() != 0) {
            ValriLix.setIdentityRadioId(buyerType);
        }

        if (shareInfoPermission.length() != 0) {
            ValriLix.setShareMobileInfo(shareInfoPermission);
        }
    }

    @ReactMethod
    public final void getUserDetails(Promise promise) {
        JsonObject jsonObject = new JsonObject();

        // With a null promise nothing is read.
        if (promise != null) {
            try {
                jsonObject.addProperty("emailId", AppUtils.helper.getPreference(getReactApplicationContext(), "loggedinemailid", ""));
                jsonObject.addProperty("profileName", AppUtils.helper.getPreference(getReactApplicationContext(), "profilename", ""));
                // Empty string is the default for each preference not yet written.
                jsonObject.addProperty("profileId", AppUtils.helper.getPreference(getReactApplicationContext(), "UserProfileIDInt", ""));
                jsonObject.addProperty("visitoId", ValriLix.getClientId());
                // The client id is sent under both visitoId and visitorId.
                jsonObject.addProperty("visitorId", ValriLix.getClientId());
                jsonObject.addProperty("userClass", ValriLix.getStoredClass());
                // isUserLoggedIn goes out as a JSON boolean, unlike the string fields above.
                jsonObject.addProperty("isUserLoggedIn", Boolean.valueOf(ValriLix.isUserLoggedIn()));
                promise.resolve(jsonObject.toString());
            } catch (Exception ex) {
                promise.reject(ex.getMessage(), ex.getCause());
            }
        }
    }

    @ReactMethod
    public final void setChatbotPopupVisibilityTime(Double popUpVisibilityTime) {
        if (popUpVisibilityTime != null) {
            // The bridge delivers JS numbers as Double, and the cast drops any fraction, so 1500.9
            // is stored as 1500. A null value leaves the stored time unchanged.
            AppUtils.helper.saveLongPref(getReactApplicationContext(), "CHAT_BOT_POPUP_SHOWN_TIME_BUYER", (long) popUpVisibilityTime.doubleValue());
        }
    }

    @ReactMethod
    public final void getChatbotInfo(Promise promise) {
        // All values are strings. A missing preference gives "", except 99_ab, which defaults to
        // "100", and the popup time and message count, which default to "0".
        WritableNativeMap writableNativeMap = new WritableNativeMap();
        writableNativeMap.putString("userName", AppUtils.helper.getPreference(getReactApplicationContext(), "username", ""));
        writableNativeMap.putString("emailId", AppUtils.helper.getPreference(getReactApplicationContext(), "loggedinemailid", ""));
        writableNativeMap.putString("primaryMobile", AppUtils.helper.getPreference(getReactApplicationContext(), "mobileno", ""));
        writableNativeMap.putString("buyerType", AppUtils.helper.getPreference(getReactApplicationContext(), "class", ""));
        writableNativeMap.putString("sharedInfoPermission", AppUtils.helper.getPreference(getReactApplicationContext(), "Y", ""));
        writableNativeMap.putString("GOOGLE_SEARCH_ID", ValriLix.getClientId());
        writableNativeMap.putString("QUERY_USR_DATA", ValriLix.getQueryUserData());
        writableNativeMap.putString("99_ab", AppUtils.helper.getPreference(getReactApplicationContext(), "99_AB", "100"));
        System.out.print("***********");
        System.out.print(String.valueOf(AppUtils.helper.getLongPreferenceOrDefault(getReactApplicationContext(), "CHAT_BOT_POPUP_SHOWN_TIME_BUYER", 0L)));
        writableNativeMap.putString("popupVisibilityTime", String.valueOf(AppUtils.helper.getLongPreferenceOrDefault(getReactApplicationContext(), "CHAT_BOT_POPUP_SHOWN_TIME_BUYER", 0L)));
        writableNativeMap.putString("badgeCount", String.valueOf(AppUtils.helper.getPreferenceInt(getReactApplicationContext(), "CHAT_BOT_MSG_COUNT", 0)));
        // PROPLOGIN is present only for a logged-in user, so otherwise JS sees the key as absent.
        if(ValriLix.isUserLoggedIn()){
            writableNativeMap.putString("PROPLOGIN", ValriLix.getEmptyUserProfile());
        }
        // userClass here is the identity radio id that setChatAndUserInfo stores from buyerType,
        // not the stored class that getUserDetails sends.
        writableNativeMap.putString("userClass", ValriLix.getIdentityRadioId());

        // The map is built even for a null promise, which then receives nothing.
        if (promise != null) {
            promise.resolve(writableNativeMap);
        }
    }

    @ReactMethod
    public final void getUserRateDetails(Promise promise) {
        // Each of these small getters does nothing for a null promise and turns any exception into
        // a rejection carrying its message and cause.
        if (promise != null) {
            try {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("name", ValriLix.getProfileName());
                jsonObject.addProperty("email", ValriLix.getLoggedInEmail());
                jsonObject.addProperty("phone", ValriLix.getMobileNo());
                promise.resolve(jsonObject.toString());
            } catch (Exception ex) {
                promise.reject(ex.getMessage(), ex.getCause());
            }
        }
    }

    @ReactMethod
    public final void getUserAppRated(Promise promise) {
        if (promise != null) {
            try {
                JsonObject jsonObject = new JsonObject();
                // disableRatingNudge carries the boolean from ValriLix.isUserAppRated.
                jsonObject.addProperty("disableRatingNudge", ValriLix.isUserAppRated());
                promise.resolve(jsonObject.toString());
            } catch (Exception ex) {
                promise.reject(ex.getMessage(), ex.getCause());
            }
        }
    }

    @ReactMethod
    public final void getAppRatingNudgeConfig(Promise promise) {
        try {
            // Gson returns null for a null or empty stored string, which selects the built-in
            // defaults. Malformed JSON throws and is turned into a rejection.
            AppRatingNudgeConfigModel appRatingNudgeConfigModel = new Gson().fromJson(ValriLix.getAppRatingNudge(), AppRatingNudgeConfigModel.class);
            if (appRatingNudgeConfigModel == null) {
                appRatingNudgeConfigModel = new AppRatingNudgeConfigModel("3", "3", "5", "2");
            }
            if (promise != null) {
                JsonObject jsonObject = new JsonObject();
                // Only eoi_response_value reaches JS, under the key eoiResponseValue.
                jsonObject.addProperty("eoiResponseValue", appRatingNudgeConfigModel.getEoi_response_value());
                promise.resolve(jsonObject.toString());
            }
        } catch (Exception ex) {
            if (promise != null) {
                promise.reject(ex.getMessage(), ex.getCause());
            }
        }
    }

    @ReactMethod
    public final void getBosDetail(Promise promise) {
        if (promise != null) {
            try {
                JsonObject jsonObject = new JsonObject();
                // Both flags default to false when the preferences are unset.
                jsonObject.addProperty("isPayu", Boolean.valueOf(AppUtils.helper.getBooleanPreferenceWithDefault(getReactApplicationContext(), "isRNBOSPAYU", false)));
                jsonObject.addProperty("isRNBos", Boolean.valueOf(AppUtils.helper.getBooleanPreferenceWithDefault(getReactApplicationContext(), "isRNBOS", false)));
                promise.resolve(jsonObject.toString());
            } catch (Exception ex) {
                promise.reject(ex.getMessage(), ex.getCause());
            }
        }
    }

    @ReactMethod
    public final void getDpDpConfig(Promise promise) {
        if (promise != null) {
            try {
                JsonObject jsonObject = new JsonObject();
                // This defaults to false, so showDpDpBS stays false until the preference is set to
                // true.
                jsonObject.addProperty("showDpDpBS", Boolean.valueOf(AppUtils.helper.getBooleanPreferenceWithDefault(getReactApplicationContext(), "PREF_SHOW_DPDP_INFO", false)));
                promise.resolve(jsonObject.toString());
            } catch (Exception ex) {
                promise.reject(ex.getMessage(), ex.getCause());
            }
        }
    }
}
