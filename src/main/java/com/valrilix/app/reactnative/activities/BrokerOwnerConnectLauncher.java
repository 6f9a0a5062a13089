/*
 * Opens the broker-owner-connect React Native screen, or sends a logged-out user to login first
 * when the flow is a plan purchase. launch checks the flow and the login state. It then either
 * packs screen, referrer and user details into a "launchOptions" bundle for
 * BrokerOwnerConnectRNActivity, or clears the seller and session flags, builds a login bundle with
 * the product id and flow, and closes the calling activity.
 */
package com.valrilix.app.reactnative.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.BOCModel;
import com.valrilix.app.reactnative.ReactNativeScreen;
import com.valrilix.app.utils.ActivityNavigator;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.UserPreferenceUtils;

public final class BrokerOwnerConnectLauncher {

    public static final void launch(Activity activity, BOCModel bocModel) {
        // Kotlin's equals with ignoreCase false is null-safe, so a null flow counts as no match
        // and opens the screen. Only flow "buyPlanFromBoc" with no logged-in user falls through to
        // login.
        if (!kotlin.text.StringsKt.equals(bocModel.getFlow(), "buyPlanFromBoc", false) || ValriLix.isUserLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putString("key_id", ReactNativeScreen.BROKER_OWNER_CONNECT.getIdentifier());
            bundle.putString("src_page", bocModel.getReferrer());
            bundle.putString("referrer", bocModel.getReferrerSection());
            bundle.putString("clientId", ValriLix.getClientId());
            bundle.putInt("prodId", bocModel.getProdId());
            bundle.putString("flow", bocModel.getFlow());
            // Guests get no "user" bundle and no "profileId", so the screen sees those keys as
            // absent.
            if (ValriLix.isUserLoggedIn()) {
                Bundle userBundle = new Bundle();
                userBundle.putString("name", ValriLix.getProfileName());
                userBundle.putString("email", ValriLix.getLoggedInEmail());
                userBundle.putString("userClass", ValriLix.getStoredClass());
                userBundle.putString("superProfileId", ValriLix.getSuperProfileId());
                bundle.putBundle("user", userBundle);
                bundle.putString("profileId", ValriLix.getEmptyUserProfile());
            }
            Intent intent = new Intent(activity, BrokerOwnerConnectRNActivity.class);
            intent.putExtra("launchOptions", bundle);
            intent.putExtra("pageName", ReactNativeScreen.BROKER_OWNER_CONNECT.getIdentifier());
            activity.startActivity(intent);
            return;
        }
        // Both flags are reset to false on the application instance before login starts, not on
        // the calling activity.
        UserPreferenceUtils.setDesignatedSeller(ValriLix.getInstance(), false);
        AppUtils.Companion.setSessionActive(ValriLix.getInstance(), false);
        Bundle loginBundle = new Bundle();
        loginBundle.putInt("TargetActivity", 11);
        loginBundle.putBoolean("isToVerify", false);
        loginBundle.putString("CS_TRACKING_REFERRER", "BROKER_OWNER_CONNECT");
        loginBundle.putString("LOGIN_FOR_MODULE", "MAND_LOGIN_BOC");
        loginBundle.putInt("prodId", bocModel.getProdId());
        loginBundle.putString("flow", bocModel.getFlow());
        loginBundle.putString("key_id", ReactNativeScreen.BROKER_OWNER_CONNECT.getIdentifier());
        ActivityNavigator.startLogin(activity, loginBundle);
        // The caller is finished after login is started, so going back from login does not return
        // to it.
        activity.finish();
    }
}
