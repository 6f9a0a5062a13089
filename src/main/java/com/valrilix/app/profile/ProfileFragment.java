/*
 * Shows the profile page and acts as the view for ProfilePresenter. Clicks on registered rows go
 * through onClick to presenter handlers, and the presenter answers by calling the open and
 * set-visible methods here. Logout runs as confirmLogout, then the dialog callback
 * onLogoutConfirmed, which posts a request whose reply returns to this fragment's own onResponse
 * or onErrorResponse. For logged-in users, whether the rent transaction row appears is fetched
 * from the server and cached in hasRentTransactions, which onResume reuses. onCreateView calls
 * titleListener directly, so the host activity needs to implement HomeCallbacks.
 */
package com.valrilix.app.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.valrilix.app.HomePage.HomeCallbacks;
import com.valrilix.app.HomePage.HomePageView2;
import com.valrilix.app.R;
import com.valrilix.app.activity.ChangePasswordActivity;
import com.valrilix.app.activity.ContactUsActivity;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.activity.ProfileActivity;
import com.valrilix.app.clickstream.CsTrackingUtils;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.PerformanceData;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.homepage_v2.HomePageActivity;
import com.valrilix.app.homepage_v2.RentHistoryListener;
import com.valrilix.app.homepage_v2.models.RentTransactionHistoryResponseModel;
import com.valrilix.app.homepage_v2.utils.HomePageUtils;
import com.valrilix.app.model.LogoutModel;
import com.valrilix.app.model.LogoutParamModel;
import com.valrilix.app.mvp.base.BaseFragment;
import com.valrilix.app.activity.NotificationsSettingsActivity;
import com.valrilix.app.onBoarding.OnBoardingActivity;
import com.valrilix.app.preferences.PreferencesActivity;
import com.valrilix.app.reactnative.ReactNativeScreen;
import com.valrilix.app.reactnative.activities.ReactNativeActivity;
import com.valrilix.app.reactnative.activities.ReactNativeTransparentActivity;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.LoginActivityLauncher;
import com.valrilix.app.utils.Logger2;
import com.valrilix.app.utils.PropertyListUtils;
import com.valrilix.app.utils.ScreenTracker;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.HashMap;
import java.util.Map;

public class ProfileFragment extends BaseFragment<ProfilePresenter> implements ProfileView, View.OnClickListener, ResponseListener<LogoutModel> {

	/**
	 * Host activity as HomePageView2, set in onAttach and cleared in onDetach. It is used for the
	 * snackbar on resume and to hide progress after logout.
	 */
	private HomePageView2 drawerListener;
	/**
	 * Host activity as HomeCallbacks; onCreateView uses it to set the page title.
	 */
	private HomeCallbacks titleListener;
	/**
	 * Host activity as RentHistoryListener, told when a logout reply has been handled.
	 */
	private RentHistoryListener rentHistoryListener;
	/**
	 * Null until a rent history reply or error arrives, and true only when the reply reports at
	 * least one item. refreshRentTransactionVisibility reads it to skip a new request.
	 */
	public Boolean hasRentTransactions;

	/**
	 * Does nothing when the view is not created yet or the layout lacks the id, so presenter calls
	 * made before then are dropped.
	 */
	private void setViewVisibility(int resId, int visibility) {
		View rootView = getView();
		if (rootView != null) {
			View targetView = rootView.findViewById(resId);
			if (targetView != null) {
				targetView.setVisibility(visibility);
			}
		}
	}

	/**
	 * Receives both dialog buttons. Only the positive button sends the logout request; any other
	 * button just closes the dialog.
	 */
	private void onLogoutConfirmed(DialogInterface dialog, int which) {

		if (which == DialogInterface.BUTTON_POSITIVE) {
			// Hidden again by onResponse or onErrorResponse, whichever the request ends in.
			showProgressView();

			LogoutParamModel logout = new LogoutParamModel();
			logout.setFromAllDevices(false);
			logout.setSource("99mobWeb");
			Map<String, String> postParams = new HashMap<>();
			// The request body is the serialized LogoutParamModel under RAW_POST_JSON, asking to
			// log out of this device only.
			postParams.put("RAW_POST_JSON", new Gson().toJson(logout, LogoutParamModel.class));

			Map<String, String> headers = new HashMap<>();
			headers.put("profile_id", ValriLix.getEmptyUserProfile());

			String url = ApiUrls.getLogoutUrl();
			// This fragment is the response listener, so the reply arrives in its onResponse or
			// onErrorResponse.
			VolleyRequest<LogoutModel> request = new ApiJsonRequest<>(getActivity(), url, postParams, this, LogoutModel.class, true);
			RequestQueueHelper.addRequest(request);
		} else {
			dialog.dismiss();
		}
	}

	/**
	 * Set by the home page host before the page is shown: whether the profile flag it holds for a
	 * logged-in user applies to this page.
	 */
	private boolean profileFlagEnabled;

	public boolean isProfileFlagEnabled() {
		return profileFlagEnabled;
	}

	public void setProfileFlagEnabled(boolean profileFlagEnabled) {
		this.profileFlagEnabled = profileFlagEnabled;
	}

	/**
	 * The arguments are read later by trackPageView for the deep link and referrer.
	 */
	public static ProfileFragment newInstance(Bundle args) {
		ProfileFragment fragment = new ProfileFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Sends one PROFILE PAGE_VIEW event each time the view is created. The deep link URL and
	 * referrer are added only when arguments exist.
	 */
	private void trackPageView() {
		Bundle bundle = getArguments();
		CsAction csAction = new CsAction.ActionBuilder("PROFILE",
					"PAGE_VIEW").build();
		TrackingModel2 trackingModel = new TrackingModel2(csAction);
		if (bundle != null) {
			trackingModel.setCurrentUrl(bundle.getString("DEEPLINK_URL"));
			trackingModel.setReferrer(bundle.getString("CS_TRACKING_REFERRER"));
		}
		CsTrackingUtils.sendEvent(trackingModel, this.getClass().getSimpleName());
	}

	@Override
	public void openOnboarding() {
		Intent onBoarding = new Intent(getActivity(), OnBoardingActivity.class);
		// Marks the onboarding screen as opened from the preferences list.
		onBoarding.putExtra("COMING_FROM","PREFERENCES_LIST");
		addReferrer(onBoarding);
		startActivity(onBoarding);
	}

	@Override
	public void openProfile() {
		Intent profile = new Intent(getActivity(), ProfileActivity.class);
		addReferrer(profile);
		startActivity(profile);
		ScreenTracker.overrideTransition(getActivity(), "fadein");
	}

	/**
	 * Opens the rating nudge screen in a transparent React Native activity, passing the page name,
	 * visitor id and login state in the launchOptions bundle.
	 */
	@Override
	public void openAppRating() {
		Logger2.logDebug("App Rating ", "Clicked !!!");
		Intent ratingAppIntent = new Intent(getActivity(), ReactNativeTransparentActivity.class);
		Bundle bundle = new Bundle();
		CsAction csAction = new CsAction.ActionBuilder("RENT_PAYMENT",
				"SECTION_VIEW").withReferrerSection("NOTIFICATION").withStage("FINAL").build();
		TrackingModel2 trackingModel = new TrackingModel2(csAction);
		trackingModel.setReferrer("NOTIFICATION");
		bundle.putString("key_id", ReactNativeScreen.RATING_NUDGE.getIdentifier());
		bundle.putString("pageName", "PROFILE");
		bundle.putString("visitorId", ValriLix.getClientId());
		bundle.putBoolean("isUserLogin", ValriLix.isUserLoggedIn());
		bundle.putBoolean("transparentStatusBar",true);
		ratingAppIntent.putExtra("launchOptions", bundle);
		startActivity(ratingAppIntent);
		ScreenTracker.overrideTransition(getActivity(), "fadein");
	}

	@Override
	public void openNotificationSettings() {
		Intent notificationSettingsIntent = new Intent(getActivity(), NotificationsSettingsActivity.class);
		addReferrer(notificationSettingsIntent);
		startActivity(notificationSettingsIntent);
		ScreenTracker.overrideTransition(getActivity(), "fadein");
	}

	/**
	 * For a logged-in user this also asks the server for rent transaction history. The isVisible
	 * argument is applied at once at the end, and the reply overrides it when it arrives: with
	 * isVisible true and a reply of zero items, the row shows briefly and then hides. Logged-out
	 * users get only the isVisible setting.
	 */
	@Override
	public void setRentTransactionVisible(boolean isVisible) {
		if(ValriLix.isUserLoggedIn()) {
			String url = ApiUrls.getRentTransactionHistoryUrl(ValriLix.getEmptyUserProfile());
			View view = null;
			View rootview = getView();
			if (rootview != null) {
				view = rootview.findViewById(R.id.profile_rent_transaction);
			}
			// Captured by the listener below. When the view did not exist at call time, the reply
			// only updates hasRentTransactions.
			View finalView = view;
			ResponseListener<RentTransactionHistoryResponseModel> mRentTransactionHistoryResponseListener = new ResponseListener<RentTransactionHistoryResponseModel>() {

				@Override
				public void onResponse(VolleyRequest<RentTransactionHistoryResponseModel> request, RentTransactionHistoryResponseModel response) {
					// Null data or a null count are treated the same as zero items.
					if (response.getData() != null && response.getData().getTotalItem() != null && response.getData().getTotalItem() > 0) {
						if (finalView != null) {
							finalView.setVisibility(View.VISIBLE);
						}
						hasRentTransactions = true;
					} else {
						if (finalView != null) {
							finalView.setVisibility(View.GONE);
						}
						hasRentTransactions = false;
					}
				}

				// Failures count as no transactions, so a later refresh keeps the row hidden
				// without retrying.
				@Override
				public void onErrorResponse(VolleyRequest<RentTransactionHistoryResponseModel> request, VolleyError error) {
					if (finalView != null) {
						finalView.setVisibility(View.GONE);
					}
					hasRentTransactions = false;
				}
			};

			Map<String, String> params = null;
			VolleyRequest<RentTransactionHistoryResponseModel> requestAPI = new ApiJsonRequest<>(getActivity(), url, params, mRentTransactionHistoryResponseListener, RentTransactionHistoryResponseModel.class);
			RequestQueueHelper.addRequest(requestAPI);
		}

		setViewVisibility(R.id.profile_rent_transaction, isVisible?View.VISIBLE:View.GONE);
	}

	@Override
	public void openPreferences() {
		Intent intent = new Intent(getActivity(), PreferencesActivity.class);
		addReferrer(intent);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Opens the screen only when a network is available. Otherwise it hands the retry message to
	 * AppUtils.saveIntPref and stays on this page.
	 */
	@Override
	public void openChangePassword() {
		if (AppUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
			Intent changePasswordIntent = new Intent(getActivity(), ChangePasswordActivity.class);
			addReferrer(changePasswordIntent);
			startActivity(changePasswordIntent);
			ScreenTracker.overrideTransition(getActivity(), "next");
		} else {
			AppUtils.saveIntPref(getActivity(), "Please check your internet connection and try again", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * While hasRentTransactions is null, it calls setRentTransactionVisible(false), which hides
	 * the row and lets the server reply decide. Once a reply or error has set the flag, it applies
	 * the cached value with no new request. Does nothing before the view exists.
	 */
	void refreshRentTransactionVisibility() {
		View rootview = getView();
		if(rootview != null) {
			View view = rootview.findViewById(R.id.profile_rent_transaction);
			if (hasRentTransactions == null) {
				setRentTransactionVisible(false);
			} else if ((hasRentTransactions != null) && hasRentTransactions) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Opens login with PROFILE as both the source and the referrer, tagging the request for
	 * mandatory home page login.
	 */
	@Override
	public void openLogin() {
		Bundle bundle = new Bundle();
		bundle.putInt("TargetActivity", 0);
		bundle.putString("otpLayerSource","MAND_LOGIN");
		bundle.putString("CS_TRACKING_REFERRER", "PROFILE");
		bundle.putString("LOGIN_FOR_MODULE", "MAND_LOGIN_HOME_PAGE");
		LoginActivityLauncher.launchLoginRegister(getActivity(), "PROFILE", bundle);
	}

   /**
    * No dialog is shown while offline. Both buttons share one listener, so onLogoutConfirmed tells
    * them apart by the button code.
    */
   @Override
	public void confirmLogout() {

		if (AppUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
			final DialogInterface.OnClickListener listener = this::onLogoutConfirmed;
			AppUtils.showTwoButtonDialog(getActivity(), "Logout", "Are you sure you want to logout?", "YES", "NO", listener, listener);
		} else {
			AppUtils.saveIntPref(getActivity().getApplicationContext(), "Please check your internet connection and try again", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void openContactUs() {
		Intent contactUsIntent = new Intent(getActivity(), ContactUsActivity.class);
		addReferrer(contactUsIntent);
		startActivity(contactUsIntent);
		ScreenTracker.overrideTransition(getActivity(), "fadein");
	}

	@Override
	public void openRentTransactionHistory() {

		// The same screen identifier goes in as both key_id and pageName.
		Intent intent = new Intent(getActivity(), ReactNativeActivity.class);
		Bundle bundle = new Bundle();
		CsAction csAction = new CsAction.ActionBuilder("RENT_PAYMENT",
				"SECTION_VIEW").withReferrerSection("NOTIFICATION").withStage("FINAL").build();
		TrackingModel2 trackingModel = new TrackingModel2(csAction);
		trackingModel.setReferrer("NOTIFICATION");
		ReactNativeScreen screenToOpen = ReactNativeScreen.RENT_PAYMENT_TRANSACTION_HISTORY;
		bundle.putString("key_id", screenToOpen.getIdentifier());
		bundle.putString("pageName", screenToOpen.getIdentifier());
		intent.putExtra("launchOptions", bundle);
		startActivity(intent);
		ScreenTracker.overrideTransition(getActivity(), "fadein");
	}

	/**
	 * Each of the three fields is shown with its text when it is non-empty per
	 * ScreenTracker.isEmpty, and hidden otherwise. A field missing from the layout is skipped.
	 */
	@Override
	public void showUserDetails(String userName, String emailId, String contactNumber) {
		View rootview = getView();
		if (rootview != null) {
			TextView userNameTV = (TextView) rootview.findViewById(R.id.profile_name);
			if(userNameTV != null) {
				if(!(ScreenTracker.isEmpty(userName))) {
					userNameTV.setVisibility(View.VISIBLE);
					userNameTV.setText(userName);
				} else {
					userNameTV.setVisibility(View.GONE);
				}
            }

			TextView emailIdTV = rootview.findViewById(R.id.profile_email);
			if(emailIdTV != null) {
				if(!(ScreenTracker.isEmpty(emailId))) {
					emailIdTV.setVisibility(View.VISIBLE);
					emailIdTV.setText(emailId);
				} else {
					emailIdTV.setVisibility(View.GONE);
				}
			}

			TextView contactNumberTV = rootview.findViewById(R.id.profile_phone_number);
			if(contactNumberTV != null) {
				if(!(ScreenTracker.isEmpty(contactNumber))) {
					contactNumberTV.setVisibility(View.VISIBLE);
					contactNumberTV.setText(contactNumber);
				} else {
					contactNumberTV.setVisibility(View.GONE);
				}
			}
        }
	}

	@Override
	protected ProfilePresenter createPresenter() {
		// The model gets ValriLix.getInstance() as its context rather than the host activity; that
		// is the context DefaultProfileModel later passes to AppUtils.logoutUser.
		return ProfileFactory.createPresenter(ProfileFactory.createModel(ValriLix.getInstance()));
	}

	/**
	 * Each listener is taken only when the host implements its interface; otherwise it keeps its
	 * current value.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		if (context instanceof HomePageView2)
			drawerListener = (HomePageView2) context;

		if (context instanceof HomeCallbacks)
			titleListener = (HomeCallbacks) context;
		
		if(context instanceof RentHistoryListener) {
			rentHistoryListener = (RentHistoryListener) context;
		}
	}

	/**
	 * Dispatches only ids registered in getClickableIds, and any other id does nothing. The change
	 * password row calls onTopBarClick, and the edit experience row calls onRentTransactionClick.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.edit_profile:
				getPresenter().onEditProfileClick();
				break;
			case R.id.profile_edit_preferences:
				getPresenter().onEditPrefClick();
				break;
			case R.id.profile_notification_settings:
				getPresenter().onNotificationSettingsClick();
				break;
			case R.id.profile_share_feedback:
				getPresenter().onShareFeedbackClick();
				break;
			case R.id.profile_login:
				getPresenter().onLoginClick();
				break;
			case R.id.profile_do_login_nudge:
				getPresenter().onSignInClick();
				break;
			case R.id.profile_change_password:
				getPresenter().onTopBarClick();
				break;
			case R.id.profile_logout:
				getPresenter().onLogoutClick();
				break;
			case R.id.profile_rent_transaction:
				getPresenter().onRentHistoryClick();
				break;
			case R.id.profile_edit_experience:
				getPresenter().onRentTransactionClick();
				break;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Removes all items inflated so far, leaving this page with no menu entries.
		menu.clear();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Opting in to the options menu is what makes onCreateOptionsMenu run and clear the menu.
		setHasOptionsMenu(true);
		titleListener.openSearch("PROFILE", getString(R.string.profile_fragment_action_bar_title));
		return inflater.inflate(R.layout.fragment_user_profile_view, container, false);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		drawerListener = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (drawerListener != null)
			drawerListener.showSnackbar("PROFILE", R.id.hambuger_view_profile);
		// The rent row is refreshed only for logged-in users.
		if (ValriLix.isUserLoggedIn()) {
			refreshRentTransactionVisibility();
		}
		View editPref = getView().findViewById(R.id.profile_edit_preferences_view);
		View editExperience = getView().findViewById(R.id.profile_edit_experience);
		// The edit preferences and edit experience rows stay visible only until the user has rated
		// the app.
		if(!(ValriLix.isUserAppRated())) {
			editPref.setVisibility(View.VISIBLE);
			editExperience.setVisibility(View.VISIBLE);
		} else {
			editPref.setVisibility(View.GONE);
			editExperience.setVisibility(View.GONE);
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		View editPrefView = view.findViewById(R.id.profile_edit_preferences);
		registerPageRenderTrace(view.findViewById(R.id.profile_page_root));

		// This sets the inner profile_edit_preferences row from
		// HomePageUtils.isHomePageVersionV2(), while onResume separately sets
		// profile_edit_preferences_view from the rating state.
		if (HomePageUtils.isHomePageVersionV2()) {
			editPrefView.setVisibility(View.GONE);
		} else {
			editPrefView.setVisibility(View.VISIBLE);
		}

		// Click listeners need the inflated view, so they are attached here.
		setClickListeners();
		trackPageView();
	}

	/**
	 * Logs the user out locally when the activity is still valid; otherwise it shows a retry toast
	 * and records a non-fatal exception. The remaining steps run in both cases: reset
	 * PropertyListUtils.isEnabled, pass the reply to the presenter, refresh the bottom navigation
	 * on HomePageActivity, hide drawer progress and notify rentHistoryListener.
	 */
	@Override
	public void onResponse(VolleyRequest<LogoutModel> request, LogoutModel response) {
		hideProgressView();
		if (AppUtils.isActivityValid(getActivity())) {
			AppUtils.logoutUser(getActivity());
		} else {
			Toast.makeText(ValriLix.getInstance(), "Something went wrong, Please Retry!", Toast.LENGTH_SHORT).show();
			FirebaseCrashlytics.getInstance().recordException(new Throwable("getActivity() returning null on profileFragment"));
		}

		PropertyListUtils.isEnabled = false;
		getPresenter().handleLogoutResponse(response);
		if (getActivity() instanceof HomePageActivity) {
			((HomePageActivity) getActivity()).refreshBottomNav("");
		}
		if (drawerListener != null) {
			drawerListener.hideProgress();
		}
		if (rentHistoryListener != null) {
			rentHistoryListener.onLogoutComplete();
		}
	}

	private void setClickListeners() {
		AppUtils.setClickListeners(getView(), getClickableIds(), this);
	}

	private void addReferrer(Intent intent) {
		if (intent != null)
			intent.putExtra("referrer", "PROFILE");
	}

	/**
	 * Must list every id handled in onClick; an id missing here never gets this fragment as its
	 * click listener.
	 */
	private int[] getClickableIds() {
		return new int[] { R.id.profile_edit_preferences, R.id.profile_notification_settings, R.id.profile_share_feedback, R.id.profile_login, R.id.profile_change_password, R.id.profile_do_login_nudge, R.id.profile_logout, R.id.edit_profile, R.id.profile_rent_transaction,
				R.id.profile_edit_experience };
	}

	@Override
	public void setLoginVisible(boolean isVisible) {
		// Like the other set-visible methods, this maps true to VISIBLE and false to GONE through
		// setViewVisibility.
		setViewVisibility(R.id.profile_login, isVisible?View.VISIBLE:View.GONE);
	}

	@Override
	public void setLoginNudgeVisible(boolean isVisible) {
		setViewVisibility(R.id.profile_do_login_nudge, isVisible?View.VISIBLE:View.GONE);
	}

	@Override
	public void setLoggedInDetailsVisible(boolean isVisible) {
		setViewVisibility(R.id.profile_logged_in_user_details, isVisible?View.VISIBLE:View.GONE);
	}

	@Override
	protected PerformanceData getFragPerformanceData() {
		// Uses the same page root that onViewCreated registers for the render trace.
		return new PerformanceData(false, getView().findViewById(R.id.profile_page_root), null, null, null);
	}

	@Override
	public void onErrorResponse(VolleyRequest<LogoutModel> request, VolleyError error) {

		// Only the progress view is cleared, so the user stays logged in and can confirm again.
		hideProgressView();
	}

	@Override
	public void setLogoutVisible(boolean isVisible) {
		setViewVisibility(R.id.profile_logout, isVisible?View.VISIBLE:View.GONE);
	}

	@Override
	public void setChangePasswordVisible(boolean isVisible) {
		setViewVisibility(R.id.profile_change_password, isVisible?View.VISIBLE:View.GONE);
	}
}
