/*
 * Opens the buy-our-services React Native screen with plan, budget, property and cart details, or
 * routes a logged-out user through login when the flow is an in-app plan purchase. On the screen
 * path, launch fills a "launchOptions" bundle from the BosModel and the stored user, then starts
 * BuyOurServicesRNActivity on the "UPGRADE" tab. It finishes the caller only for guests. On the
 * login path it clears the seller and session flags, copies the purchase context into a login
 * bundle and finishes the caller.
 */
package com.valrilix.app.reactnative.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.BosModel;
import com.valrilix.app.reactnative.ReactNativeScreen;
import com.valrilix.app.utils.ActivityNavigator;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.UserPreferenceUtils;

public final class BuyOurServicesLauncher {

    public static final void launch(Activity activity, BosModel bosModel) {
        // Only flow "buyPlanFromApp" with no logged-in user reaches login. For example, a guest
        // with any other flow still opens the screen and is then finished. The call is made on
        // getFlow() itself, so the flow must be non-null here.
        if (!bosModel.getFlow().equals("buyPlanFromApp") || ValriLix.isUserLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putString("key_id", ReactNativeScreen.BUY_OUR_SERVICE.getIdentifier());
            bundle.putString("src_page", bosModel.getReferrer());
            bundle.putString("referrer", bosModel.getReferrerSection());
            bundle.putString("clientId", ValriLix.getClientId());
            bundle.putString("rescom", bosModel.getResCom());
            bundle.putString("budgetId", bosModel.getBudgetId());
            bundle.putString("userClass", ValriLix.getStoredClass());
            bundle.putString("preference", bosModel.getPreference());
            bundle.putString("prodId", bosModel.getProdId());
            bundle.putString("selectedPropIdBOS", bosModel.getSelectedPropIdBOS());
            bundle.putBoolean("isOwner", bosModel.getOwner());
            bundle.putString("flow", bosModel.getFlow());
            bundle.putString("transactionId", bosModel.getTransactionId());
            bundle.putString("KEY_TAB_ID", "UPGRADE");
            bundle.putString("encString", bosModel.getEncString());
            bundle.putString("userType", bosModel.getUserType());
            // isCart and isPaymentSummary are nullable. A null value leaves the key out of the
            // bundle rather than storing false.
            if (bosModel.getIsCart() != null) {
                Boolean isCart = bosModel.getIsCart();
                bundle.putBoolean("isCart", isCart.booleanValue());
            }
            if (bosModel.getIsPaymentSummary() != null) {
                Boolean isPaymentSummary = bosModel.getIsPaymentSummary();
                bundle.putBoolean("isPaymentSummary", isPaymentSummary.booleanValue());
            }
            // Only name and email go into the nested "user" bundle. profileId and superProfileId
            // sit at the top level of launchOptions.
            if (ValriLix.isUserLoggedIn()) {
                Bundle userBundle = new Bundle();
                userBundle.putString("name", ValriLix.getProfileName());
                userBundle.putString("email", ValriLix.getLoggedInEmail());
                bundle.putBundle("user", userBundle);
                bundle.putString("profileId", ValriLix.getEmptyUserProfile());
                bundle.putString("superProfileId", ValriLix.getSuperProfileId());
            }
            // The campaign sheet flag comes from a stored preference and defaults to true when it
            // was never written.
            bundle.putBoolean("showCampaignBottomSheet", AppUtils.Companion.getBooleanPref(activity.getApplicationContext(), "SHOULD_SHOW_CAMPAIGN_BOTTOMSHEET_IN_SESSION", true));
            Intent intent = new Intent(activity, BuyOurServicesRNActivity.class);
            intent.putExtra("launchOptions", bundle);
            intent.putExtra("KEY_TAB_ID", "UPGRADE");
            intent.putExtra("pageName", ReactNativeScreen.BUY_OUR_SERVICE.getIdentifier());
            activity.startActivity(intent);
            // Login state is read again after startActivity. A guest caller is finished, while a
            // logged-in caller stays beneath the new screen.
            if (!ValriLix.isUserLoggedIn()) {
                activity.finish();
                return;
            }
            return;
        }
        // Before login, the designated-seller flag and the session-active flag are both reset to
        // false on the application instance.
        UserPreferenceUtils.setDesignatedSeller(ValriLix.getInstance(), false);
        AppUtils.Companion.setSessionActive(ValriLix.getInstance(), false);
        Bundle loginBundle = new Bundle();
        loginBundle.putInt("TargetActivity", 5);
        loginBundle.putBoolean("isToVerify", false);
        loginBundle.putString("CS_TRACKING_REFERRER", "BUY_OUR_SERVICES");
        loginBundle.putString("LOGIN_FOR_MODULE", "MAND_LOGIN_BOS");
        loginBundle.putString("prodId", bosModel.getProdId());
        loginBundle.putString("preference", bosModel.getPreference());
        loginBundle.putString("rescom", bosModel.getResCom());
        loginBundle.putString("budgetId", bosModel.getBudgetId());
        loginBundle.putString("flow", bosModel.getFlow());
        loginBundle.putString("KEY_TAB_ID", "UPGRADE");
        loginBundle.putString("userClass", ValriLix.getStoredClass());
        loginBundle.putString("key_id", ReactNativeScreen.BUY_OUR_SERVICE.getIdentifier());
        loginBundle.putString("userType", bosModel.getUserType());
        // The auto-recall flag and city are sent only on this login path, never in the screen's
        // launchOptions.
        loginBundle.putBoolean("viaAutoRecall", bosModel.getViaAutoRecall());
        loginBundle.putBoolean("isOwner", bosModel.getOwner());
        loginBundle.putString("viaAutoRecallCity", bosModel.getViaAutoRecallCity());
        if (bosModel.getIsCart() != null) {
            Boolean isCart = bosModel.getIsCart();
            loginBundle.putBoolean("isCart", isCart.booleanValue());
        }
        ActivityNavigator.startLogin(activity, loginBundle);
        activity.finish();
    }
}
