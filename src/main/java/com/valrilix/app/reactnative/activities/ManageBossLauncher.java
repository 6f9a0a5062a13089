package com.valrilix.app.reactnative.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.BOCModel;
import com.valrilix.app.reactnative.ReactNativeScreen;

import kotlin.Unit;

public final class ManageBossLauncher {

    /**
     * Opens Manage BOSS with no login gate; user details are added only when logged in.
     */
    public static final void launch(Activity activity, BOCModel bOCModel) {
        Bundle bundle = new Bundle();
        bundle.putString("key_id", ReactNativeScreen.MANAGE_BOSS.getIdentifier());
        bundle.putString("src_page", bOCModel.getReferrer());
        bundle.putString("referrer", bOCModel.getReferrerSection());
        bundle.putString("clientId", ValriLix.getClientId());
        if (ValriLix.isUserLoggedIn()) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("name", ValriLix.getProfileName());
            bundle2.putString("email", ValriLix.getLoggedInEmail());
            bundle2.putString("userClass", ValriLix.getStoredClass());
            bundle2.putString("superProfileId", ValriLix.getSuperProfileId());
            Unit unit = Unit.INSTANCE;
            bundle.putBundle("user", bundle2);
            bundle.putString("profileId", ValriLix.getEmptyUserProfile());
        }
        Intent intent = new Intent(activity, ManageBossRNActivity.class);
        intent.putExtra("launchOptions", bundle);
        // The screen identifier goes under "page", not "pageName" as in the other launchers.
        intent.putExtra("page", ReactNativeScreen.MANAGE_BOSS.getIdentifier());
        activity.startActivity(intent);
    }
}
