/*
 * Builds the launch options for the rent payment screen from the caller's referrer and source
 * page, plus the stored client, login and campaign state, then starts RentPaymentRNActivity with
 * them.
 */
package com.valrilix.app.reactnative.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.reactnative.ReactNativeScreen;
import com.valrilix.app.utils.AppUtils;

public final class RentPaymentLauncher {
  public static final void launchRentPayment(Activity activity, String referrer, String sourcePage) {
    Bundle bundle = new Bundle();
    bundle.putString("key_id", ReactNativeScreen.RENT_PAYMENT.getIdentifier());
    bundle.putString("sourcePage", sourcePage);
    bundle.putString("referrer", referrer);
    bundle.putString("clientId", ValriLix.getClientId());

    // The nested user bundle and profileId are added only for a logged-in user, so a logged-out
    // launch carries neither key.
    if (ValriLix.isUserLoggedIn()) {
      Bundle userBundle = new Bundle();
      userBundle.putString("name",ValriLix.getProfileName());
      userBundle.putString("email",ValriLix.getLoggedInEmail());
      bundle.putBundle("user", userBundle);
      bundle.putString("profileId", ValriLix.getEmptyUserProfile());
    }

    Context applicationContext = activity.getApplicationContext();

    // When the preference has never been written, the value defaults to true.
    bundle.putBoolean(
        "showCampaignBottomSheet",
        AppUtils.helper.getBooleanPreferenceWithDefault(applicationContext, "SHOULD_SHOW_CAMPAIGN_BOTTOMSHEET_IN_SESSION", true));

    Intent intent = new Intent(activity, RentPaymentRNActivity.class);
    intent.putExtra("launchOptions", bundle);
    // pageName repeats the identifier used as key_id, but on the intent itself rather than inside
    // launchOptions.
    intent.putExtra("pageName", ReactNativeScreen.RENT_PAYMENT.getIdentifier());
    activity.startActivity(intent);
  }
}
