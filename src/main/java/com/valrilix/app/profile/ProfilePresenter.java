/*
 * Drives the profile screen from the model's login state. refreshState shows either the logged-in
 * layout (account rows and user details) or the logged-out layout (login button and nudge). Each
 * click handler records a clickstream event, when both labels are non-empty, and asks the view to
 * navigate. Logout happens in two steps: onLogoutClick only asks the view to confirm, and
 * handleLogoutResponse later clears the model and switches to the logged-out layout if the
 * response reports success.
 */
package com.valrilix.app.profile;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.model.LogoutModel;
import com.valrilix.app.mvp.base.BasePresenter2;
import com.valrilix.app.utils.AppUtils2;

public class ProfilePresenter extends BasePresenter2<ProfileView> {


	private final ProfileModel model;


	public ProfilePresenter(ProfileModel model) {
		this.model = model;
	}


	@Nullable
	private CsAction buildClickEvent(String element, String name) {

		// Returning null makes trackClick skip the event entirely, so no action is built with an
		// empty element or section.
		if (AppUtils2.isNullOrEmpty(element) || AppUtils2.isNullOrEmpty(name)) {
			return null;
		}

		return new CsAction.ActionBuilder("PROFILE", element).withSection(name).build();
	}


	private String buildUserTag() {

		final String greetings = AppUtils2.getGreeting();
		final String profileName = ValriLix.getProfileName();
		// The name is appended with a leading space only when present. Greeting "Hello" with an
		// empty profile name gives "Hello!", and with profile name "Guest" gives "Hello Guest!".
		return greetings + (AppUtils2.isNullOrEmpty(profileName) ? "" : " " + profileName) + "!";
	}


	private void trackClick(String ele, String name) {

		final CsAction action = buildClickEvent(ele, name);

		if (action != null) {
			final TrackingModel2 track = new TrackingModel2(action);
			getView().trackEvent(track);
		}
	}


	private void showLoggedInState() {

		// The rent transaction row is hidden in both states; only the password, details, logout
		// and login controls differ.
		getView().setRentTransactionVisible(false);
		getView().setChangePasswordVisible(true);
		getView().setLoggedInDetailsVisible(true);
		getView().setLogoutVisible(true);
		getView().setLoginVisible(false);
		getView().setLoginNudgeVisible(false);
		getView().showUserDetails(
			buildUserTag(),
			model.getUserEmail(),
			model.getUserName()
		);
	}


	private void showLoggedOutState() {

		getView().setChangePasswordVisible(false);
		getView().setRentTransactionVisible(false);
		getView().setLoggedInDetailsVisible(false);
		getView().setLogoutVisible(false);
		getView().setLoginVisible(true);
		getView().setLoginNudgeVisible(true);
	}


	@Override
	public void onCreate(@Nullable Bundle extras, @Nullable Bundle savedInstanceState) {
	}


	@Override
	public void refreshState() {

		super.refreshState();
		if (model.isLoggedIn()) {
			showLoggedInState();
		} else {
			showLoggedOutState();
		}
	}


	public void onTopBarClick() {
		getView().openChangePassword();
	}


	public void onSignInClick() {
		getView().openLogin();
	}


	public void onLoginClick() {

		trackClick("CLICK", "LOGIN");
		getView().openLogin();
	}


	public void onRentTransactionClick() {

		trackClick("CLICK", "RENT_TRANSACTION");
		getView().openAppRating();
	}


	public void onNotificationSettingsClick() {
		trackClick("CLICK", "NOTIFICATION_SETTINGS");
		getView().openNotificationSettings();
	}


	public void onEditPrefClick() {

		// With no stored preference the user goes to onboarding instead of the preference editor.
		// The click is tracked in both cases, after navigation.
		if (model.getUserPreference() != null) {
			getView().openPreferences();
		} else {
			getView().openOnboarding();
		}

		trackClick("CLICK", "EDIT_PREF");
	}


	public void onEditProfileClick() {

		trackClick("CLICK", "EDIT_PROFILE");
		getView().openProfile();
	}


	public void onRentHistoryClick() {

		trackClick("CLICK", "RENT_TRANSACTION");
		getView().openRentTransactionHistory();
	}


	public void onShareFeedbackClick() {

		trackClick("CLICK", "SHARE_FEEDBACK");
		getView().openContactUs();
	}


	public void onLogoutClick() {

		trackClick("CLICK", "LOGOUT");
		getView().confirmLogout();
	}


	public void handleLogoutResponse(LogoutModel res) {

		try {

			// Success is decided by substring, so any status code containing "true" counts. A null
			// response, status code or message throws inside the try, and the catch leaves the
			// screen unchanged with no toast.
			final String statusCode = res.getResponseStatusCode();
			final String msg = res.getResponseMessage();
			if (statusCode.contains("true")) {

				getView().showToast(msg, Toast.LENGTH_SHORT);
				// The model is cleared before the layout changes, so a later refreshState shows
				// the same logged-out layout.
				model.logout();
				showLoggedOutState();
			} else {
				getView().showToast(msg, Toast.LENGTH_SHORT);
			}
		} catch (Exception ignored) {
		}
	}
}
