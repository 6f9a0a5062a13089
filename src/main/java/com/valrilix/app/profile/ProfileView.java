/*
 * Commands the profile presenter issues to its screen. Some methods open another screen or dialog,
 * and the setters show or hide rows. ProfileFragment implements each one, and its setters do
 * nothing until its view exists.
 */
package com.valrilix.app.profile;

import com.valrilix.app.mvp.view.BaseView2;

public interface ProfileView extends BaseView2 {
    public void openOnboarding();

    public void openAppRating();
    public void openNotificationSettings();

    public void setRentTransactionVisible(boolean isVisible);
    public void openPreferences();

    public void setLoginNudgeVisible(boolean isVisible);

    public void setLoggedInDetailsVisible(boolean isVisible);

    public void openChangePassword();

    public void openLogin();

    public void confirmLogout();
    public void openProfile();

    public void openContactUs();

    void openRentTransactionHistory();

    public void showUserDetails(String userName, String emailId, String contactNumber);
    public void setLoginVisible(boolean isVisible);
    public void setLogoutVisible(boolean isVisible);
    public void setChangePasswordVisible(boolean isVisible);
}
