/*
 * Opens the manage-boss React Native screen for any user, with no login gate. launch copies the
 * referrer and client id from the BOCModel and app state into a "launchOptions" bundle. It adds a
 * nested "user" bundle and the profile id only when someone is logged in, then starts
 * ManageBossRNActivity.
 */
package com.valrilix.app.reactnative.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.BOCModel;
import com.valrilix.app.reactnative.ReactNativeScreen;

public final class ManageBossLauncher {

    public static final void launch(Activity activity, BOCModel bocModel) {
        Bundle bundle = new Bundle();
        bundle.putString("key_id", ReactNativeScreen.MANAGE_BOSS.getIdentifier());
        bundle.putString("src_page", bocModel.getReferrer());
        bundle.putString("referrer", bocModel.getReferrerSection());
        bundle.putString("clientId", ValriLix.getClientId());
        // A guest gets neither "user" nor "profileId", so the screen receives both as absent keys.
        if (ValriLix.isUserLoggedIn()) {
            Bundle userBundle = new Bundle();
            userBundle.putString("name", ValriLix.getProfileName());
            userBundle.putString("email", ValriLix.getLoggedInEmail());
            userBundle.putString("userClass", ValriLix.getStoredClass());
            userBundle.putString("superProfileId", ValriLix.getSuperProfileId());
            bundle.putBundle("user", userBundle);
            bundle.putString("profileId", ValriLix.getEmptyUserProfile());
        }
        Intent intent = new Intent(activity, ManageBossRNActivity.class);
        intent.putExtra("launchOptions", bundle);
        intent.putExtra("page", ReactNativeScreen.MANAGE_BOSS.getIdentifier());
        activity.startActivity(intent);
    }
}
