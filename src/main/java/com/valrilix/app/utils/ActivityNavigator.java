package com.valrilix.app.utils;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Opens the screens that need a signed-in user: the login flow (BaseLoginManager), the contact
 * verification (OTP) layer, and the app's page of the system settings (its permissions).
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    /**
     * Sends the user through login; a signed-in user goes on to the bundle's "TargetActivity".
     */
    public static void startLogin(Activity activity, Bundle loginData) {
        if (activity == null) {
            return;
        }
        BaseLoginManager.startLoginFlow(activity, loginData, null);
    }

    public static void openLogin(Activity activity, Bundle loginData) {
        startLogin(activity, loginData);
    }

    /** The login manager for the bundle's target, reporting to the callback. */
    public static BaseLoginManager getInstance(Activity activity, Bundle loginData, BaseLoginManager.LoginCallback callback) {
        return BaseLoginManager.createLoginManager(activity, loginData == null ? new Bundle() : loginData, callback);
    }

    /** The contact verification layer ("KEY_EOI_TYPE", "otpLayerSource" ... in extras). */
    public static void openEoiLayer(Activity activity, Bundle extras) {
        if (activity instanceof FragmentActivity) {
            BaseLoginManager.showOtpBottomSheet((FragmentActivity) activity, extras == null ? new Bundle() : extras);
        }
    }

    /** The permission sheet's "Settings", as the search form's handler of the same event opens it. */
    public static void startSettingsActivity(Activity activity) {
        if (activity != null) {
            AppUtils.openAppSettings(activity);
        }
    }
}
