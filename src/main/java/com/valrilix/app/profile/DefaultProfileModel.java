/*
 * Implements ProfileModel by reading login state, the mobile number, the email and the first saved
 * profile from app-wide static helpers. The context passed in is used only to log the user out.
 */
package com.valrilix.app.profile;

import android.content.Context;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.UserPreferenceUtils;

public class DefaultProfileModel implements ProfileModel {
    private final Context context;

    public DefaultProfileModel(Context context) {
        this.context = context;
    }

    @Override
    public boolean isLoggedIn() {
        return ValriLix.isUserLoggedIn();
    }

    @Override
    public UserPreferenceModel getUserPreference() {
        return UserPreferenceUtils.loadFirstProfile();
    }

    @Override
    public String getUserName() {
        // The user name reported to callers is the formatted mobile number.
        return ValriLix.getFormattedMobileNo();
    }

    @Override
    public void logout() {
        AppUtils.logoutUser(context);
    }

    @Override
    public String getUserEmail() {
        return ValriLix.getLoggedInEmail();
    }
}
