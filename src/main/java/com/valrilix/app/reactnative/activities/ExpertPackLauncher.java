/*
 * Opens the expert-pack React Native screen and chooses which page of it to show, or sends a
 * logged-out user to login when the flow is a plan purchase. launch fills a "launchOptions" bundle
 * with referrer, web URL, plan, locality and society data. It picks "key_id" from the flow, agent
 * status and super-profile id, then starts ExpertPackRNActivity. The login path clears the seller
 * and session flags and forwards the plan context to the login screen.
 */
package com.valrilix.app.reactnative.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.homepage_v2.utils.HomePageUtils;
import com.valrilix.app.model.ExpertPackModel;
import com.valrilix.app.reactnative.ReactNativeScreen;
import com.valrilix.app.utils.ActivityNavigator;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.UserPreferenceUtils;

public final class ExpertPackLauncher {

    public static final void launch(Activity activity, ExpertPackModel expertPackModel) {
        // Kotlin's null-safe equals means a null flow opens the screen. Only flow
        // "buyPlanFromExpertPack" for a guest goes to login.
        if (!kotlin.text.StringsKt.equals(expertPackModel.getFlow(), "buyPlanFromExpertPack", false) || ValriLix.isUserLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putString("src_page", expertPackModel.getReferrer());
            bundle.putString("referrer", expertPackModel.getReferrerSection());
            bundle.putString("webUrl", expertPackModel.getWebUrl());
            bundle.putString("clientId", ValriLix.getClientId());
            bundle.putString("flow", expertPackModel.getFlow());
            bundle.putString("resCom", expertPackModel.getResCom());
            bundle.putString("preference", expertPackModel.getPreference());
            bundle.putString("localityId", expertPackModel.getLocalityId());
            bundle.putString("planCode", expertPackModel.getPlanCode());
            bundle.putString("societyId", expertPackModel.getSocietyId());
            if (ValriLix.isUserLoggedIn()) {
                // The landing-page flow shows EXPERT_PAGE even for agent users.
                if (kotlin.text.StringsKt.equals(expertPackModel.getFlow(), "expertPackLandingPage", false)) {
                    bundle.putString("key_id", ReactNativeScreen.EXPERT_PAGE.getIdentifier());
                } else if (HomePageUtils.isAgentUser()) {
                    // parseInt needs the super-profile id to be a decimal integer string. For
                    // example, "0" gives EXPERT_SUGGEST for an agent and "42" gives EXPERT_PAGE,
                    // while a non-numeric value throws NumberFormatException.
                    if (Integer.parseInt(ValriLix.getSuperProfileId()) > 0) {
                        bundle.putString("key_id", ReactNativeScreen.EXPERT_PAGE.getIdentifier());
                    } else {
                        bundle.putString("key_id", ReactNativeScreen.EXPERT_SUGGEST.getIdentifier());
                    }
                } else {
                    bundle.putString("key_id", ReactNativeScreen.EXPERT_PAGE.getIdentifier());
                }
                // Here the user details sit at the top level of launchOptions, not in a nested
                // "user" bundle as in the other launchers.
                bundle.putString("name", ValriLix.getProfileName());
                bundle.putString("email", ValriLix.getLoggedInEmail());
                bundle.putString("userClass", ValriLix.getStoredClass());
                bundle.putString("superProfileId", ValriLix.getSuperProfileId());
                bundle.putString("profileId", ValriLix.getEmptyUserProfile());
            } else {
                // Guests always get EXPERT_PAGE and no user fields.
                bundle.putString("key_id", ReactNativeScreen.EXPERT_PAGE.getIdentifier());
            }
            Intent intent = new Intent(activity, ExpertPackRNActivity.class);
            intent.putExtra("launchOptions", bundle);
            // pageName stays EXPERT_PACKS whichever key_id was chosen above.
            intent.putExtra("pageName", ReactNativeScreen.EXPERT_PACKS.getIdentifier());
            activity.startActivity(intent);
            return;
        }
        UserPreferenceUtils.setDesignatedSeller(ValriLix.getInstance(), false);
        AppUtils.Companion.setSessionActive(ValriLix.getInstance(), false);
        Bundle loginBundle = new Bundle();
        loginBundle.putInt("TargetActivity", 14);
        loginBundle.putBoolean("isToVerify", false);
        loginBundle.putString("CS_TRACKING_REFERRER", "BROKER_OWNER_CONNECT");
        loginBundle.putString("LOGIN_FOR_MODULE", "MAND_LOGIN_BOC");
        loginBundle.putString("flow", expertPackModel.getFlow());
        loginBundle.putString("resCom", expertPackModel.getResCom());
        loginBundle.putString("preference", expertPackModel.getPreference());
        loginBundle.putString("localityId", expertPackModel.getLocalityId());
        loginBundle.putString("planCode", expertPackModel.getPlanCode());
        loginBundle.putString("societyId", expertPackModel.getSocietyId());
        // The caller is not finished on this path, so it stays open beneath the login screen.
        ActivityNavigator.startLogin(activity, loginBundle);
    }
}
