/*
 * Shows the app's navigation drawer and turns its menu taps into screen launches. onCreateView
 * inflates the drawer layout and, when a NavigationView is present, wires a drawer listener that
 * refreshes the header on open, an item listener that hands taps to handleMenuItem, and this
 * fragment as click handler for the account header. handleMenuItem mostly closes the drawer and
 * posts a DrawerRunnable 150 ms later, which starts the target only if the fragment is still
 * attached. The header toggles between the main and profile menus for logged-in users and starts
 * login otherwise. Posting and listing items go through startLogin, carrying the static
 * postingType that loadLandingPage also reads.
 */
package com.valrilix.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.navigation.NavigationView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrilix.app.R;
import com.valrilix.app.HomePage.BottomNavActivity;
import com.valrilix.app.activity.AboutUsActivity;
import com.valrilix.app.activity.CommercialSearchFormsMainActivity;
import com.valrilix.app.activity.ContactUsActivity;
import com.valrilix.app.activity.LandmarkSearchFormsMainActivity;
import com.valrilix.app.activity.MyPropertyAlertsActivity;
import com.valrilix.app.activity.NotificationsSettingsActivity;
import com.valrilix.app.activity.ProfileActivity;
import com.valrilix.app.activity.ResidentialSearchFormsMainActivity;
import com.valrilix.app.home.HomeScreenActivity;
import com.valrilix.app.shortlist.ShortlistActivity;
import com.valrilix.app.activity.ManageListings;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.activity.SettingsActivity;
import com.valrilix.app.activity.ViewResponsesActivity;
import com.valrilix.app.ppf.CommercialPPFPage1.CommercialPPFPage1Activity;
import com.valrilix.app.ppf.ResidentialPPFPage1.ResidentialPPFPage1Activity;
import com.valrilix.app.ppf.UnknownSeller.UnknownSellerActivity;
import com.valrilix.app.utils.ActionTracker;
import com.valrilix.app.utils.ActivityNavigator;
import com.valrilix.app.utils.ActivityTransition;
import com.valrilix.app.utils.AnalyticsTracker;
import com.valrilix.app.utils.AppUtils2;
import com.valrilix.app.utils.BaseLoginManager;

@SuppressWarnings("deprecation")
public class NavigationDrawerFragment extends Fragment implements
		com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener,
		View.OnClickListener {
	/**
	 * Static, so every instance shares it; the two sell-rent items set "R" or "C" before
	 * startLogin, and loadLandingPage and the Res_Com extra read whatever was set last, "R" until
	 * then.
	 */
	private static String postingType = "R";
	private NavigationView navigationView;
	public DrawerLayout drawerLayout;

	/**
	 * Set only by setCheckedItem; while it is empty, none of the already-on-this-screen checks in
	 * handleMenuItem match, so every item launches.
	 */
	private String currentScreenName = "";

	/**
	 * Captured in onCreateView; DrawerRunnable checks it for null before launching anything.
	 */
	FragmentActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = super.getActivity();
		View rootView = (ViewGroup) inflater.inflate(
				R.layout.screen_with_navigation_drawer, container, false);

		drawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawer_layout);

		navigationView = (NavigationView) rootView.findViewById(R.id.nav_view);
		// Without this view no listeners or header setup happen, and onResume, onClick and
		// DrawerStateListener skip their work too.
		if (navigationView != null) {
			setupNavigation();
		}

		return rootView;
	}

	private void setupNavigation() {

		// setDrawerListener replaces any earlier listener rather than adding one.
		drawerLayout.setDrawerListener(new DrawerStateListener(this));

		navigationView.setNavigationItemSelectedListener(new NavItemSelectedListener(this));

		View header = navigationView.getHeaderView(0);
		// Hidden only briefly: refreshHeader below sets this view's visibility again from the
		// login state.
		header.findViewById(R.id.hambuger_tv_LoginRegister).setVisibility(
				View.GONE);
		// Three header views share this fragment's onClick, so tapping any of them toggles the
		// menu or starts login.
		header.findViewById(R.id.hambuger_ib_AccoutOption).setOnClickListener(
				this);
		header.findViewById(R.id.hambuger_tv_LoginRegister)
				.setOnClickListener(this);
		header.findViewById(R.id.hambuger_ll_UserAccountParent)
				.setOnClickListener(this);

		refreshHeader();
		updateFreeListingTitle();
	}

	/**
	 * Swaps the last nine characters of the R.id.menu_sell_rent_free title for the free icon on
	 * the baseline; the title must be at least nine characters long, and a menu without that item
	 * is left alone.
	 */
	private void updateFreeListingTitle() {
		MenuItem freelistingItem = navigationView.getMenu().findItem(
				R.id.menu_sell_rent_free);
		if (freelistingItem != null) {
			SpannableString styledString = new SpannableString(freelistingItem
					.getTitle().toString());

			// The drawable needs bounds before it goes into the ImageSpan; here it is drawn at its
			// intrinsic size.
			Drawable d = getResources().getDrawable(R.drawable.free_icon);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
			styledString.setSpan(span, styledString.length() - 9,
					styledString.length(), 0);

			freelistingItem.setTitle(styledString);

		}

	}

	private void refreshHeader() {
		View header = navigationView.getHeaderView(0);
		TextView usernameTv = (TextView) header
				.findViewById(R.id.hambuger_tv_Username);
		usernameTv.setText(ValriLix.getUserName("Unknown"));

		// Logged in: the profile block shows, the login link hides and the arrow shows its closed
		// state, but the inflated menu is left as it is.
		if (ValriLix.isUserLoggedIn()) {

			header.findViewById(R.id.hambuger_ll_ProfileInfo).setVisibility(
					View.VISIBLE);
			header.findViewById(R.id.hambuger_tv_LoginRegister).setVisibility(
					View.GONE);

			ImageView accountSettingsIb = (ImageView) header
					.findViewById(R.id.hambuger_ib_AccoutOption);
			accountSettingsIb
					.setImageResource(R.drawable.ic_dropdown_profilesetting);

		} else {

			header.findViewById(R.id.hambuger_ll_ProfileInfo).setVisibility(
					View.GONE);
			header.findViewById(R.id.hambuger_tv_LoginRegister).setVisibility(
					View.VISIBLE);
			// A menu without the Home item is treated as the profile menu, so a logged-out user is
			// put back on the main menu.
			if (navigationView.getMenu().findItem(R.id.hambuger_tv_Home) == null) {
				navigationView.getMenu().clear();
				navigationView.inflateMenu(R.menu.nav_main_menu);
			}
		}
	}

	/**
	 * Most branches close the drawer at once and post the launch 150 ms later on a Handler for the
	 * current thread; Feedback and the two sell-rent items act immediately, and View Profile
	 * switches back to the main menu instead of closing.
	 */
	private void handleMenuItem(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case R.id.hambuger_tv_Home:
			// Home is not relaunched when the host already reports "HomeScreen", but the drawer
			// still closes.
			if (!getCurrentScreenName().equalsIgnoreCase("HomeScreen")) {
				new Handler().postDelayed(new GoHomeRunnable(this), 150);

			}
			drawerLayout.closeDrawers();
			break;
		case R.id.hambuger_tv_Shortlits:
			new Handler().postDelayed(new ShortlistRunnable(this), 150);
			drawerLayout.closeDrawers();
			break;

		case R.id.hambuger_activity_log:
			drawerLayout.closeDrawers();
			AnalyticsTracker
					.sendEvent("MAND_MENU_LAYER", "MAND_RECENT_ACTIVITY_TAP");
			new Handler().postDelayed(new RecentActivityRunnable(this), 150);

			break;
		case R.id.hambuger_my_property_alerts:
			AnalyticsTracker.sendEvent("MAND_MENU_LAYER", "MAND_SHOW_MY_ALERTS");
			new Handler().postDelayed(new PropertyAlertsRunnable(this), 150);
			drawerLayout.closeDrawers();
			break;
		case R.id.hambuger_tv_ResidentialSearch:

			// Same skip rule for residential search; the name compared is the one passed to
			// setCheckedItem.
			if (!getCurrentScreenName().equalsIgnoreCase(
					"ResidentialSearchFormsMainActivity")) {
				new Handler().postDelayed(new ResidentialSearchRunnable(this),
						150);
			}
			drawerLayout.closeDrawers();
			break;
		case R.id.hambuger_tv_LandmarkSearch:
			new Handler().postDelayed(new LandmarkSearchRunnable(this), 150);
			drawerLayout.closeDrawers();
			break;
		case R.id.hambuger_tv_CommercialSearch:
			// The analytics event is sent only when a launch actually follows.
			if (!getCurrentScreenName().equalsIgnoreCase(
					"CommercialSearchFormsMainActivity")) {
				AnalyticsTracker.sendEvent("MAND_MENU_LAYER", "MAND_MENU_COM");
				new Handler().postDelayed(new CommercialSearchRunnable(this),
						150);
			}
			drawerLayout.closeDrawers();
			break;
		case R.id.res_sell_rent:
			// Set before startLogin so the bundle's Res_Com extra carries "R"; target 1 with
			// source "PPF".
			postingType = "R";
			AnalyticsTracker.sendEvent("MAND_MENU_LAYER", "MAND_MENU_POSTAD_TAP");
			startLogin(1, "PPF");
			drawerLayout.closeDrawers();
			break;
		case R.id.com_sell_rent:
			postingType = "C";
			AnalyticsTracker.sendEvent("MAND_MENU_LAYER", "MAND_MENU_POSTAD_TAP");
			startLogin(1, "PPF");
			drawerLayout.closeDrawers();
			break;
		case R.id.hambuger_tv_ManageListing:
			drawerLayout.closeDrawers();
			AnalyticsTracker.sendEvent("MAND_MENU_LAYER",
					"MAND_MANAGE_LISTINGS_TAP");
			new Handler().postDelayed(new ManageListingsRunnable(this), 150);

			break;
		case R.id.hambuger_tv_ViewResponses:
			drawerLayout.closeDrawers();
			AnalyticsTracker.sendEvent("MAND_MENU_LAYER",
					"MAND_VIEW_RESPONSES_TAP");
			new Handler().postDelayed(new ViewResponsesRunnable(this), 150);

			break;
		case R.id.hambuger_tv_notification_settings:
			drawerLayout.closeDrawers();
			AnalyticsTracker.sendEvent("MAND_MENU_LAYER",
					"MAND_MENU_MENU_NOTIFICATION_SETTINGS_TAP");

			new Handler()
					.postDelayed(new NotificationSettingsRunnable(this), 150);

			break;
		case R.id.hambuger_tv_AboutUs:
			drawerLayout.closeDrawers();
			AnalyticsTracker.sendEvent("MAND_MENU_LAYER",
					"MAND_MENU_MENU_ABOUT_US_TAP");
			new Handler().postDelayed(new AboutUsRunnable(this), 150);
			break;
		case R.id.hambuger_tv_Feedback:
			drawerLayout.closeDrawers();
			AnalyticsTracker.sendEvent("MAND_MENU_LAYER", "MAND_FEEDBACK");
			// Feedback starts at once, without the delay or the attachment check the runnables do.
			startActivity(new Intent(activity, ContactUsActivity.class));
			ActivityTransition.applyTransition(activity, "fadein");
			break;
		case R.id.hambuger_tv_ViewProfile:
			AnalyticsTracker.sendEvent("MAND_MENU_LAYER", "MAND_MENU_PROFILE_TAP");
			// The drawer stays open here; showMainMenu swaps the profile menu back to the main
			// one.
			new Handler().postDelayed(new ViewProfileRunnable(this), 150);
			showMainMenu();
			break;
		case R.id.hambuger_tv_ProfileSetting:
			drawerLayout.closeDrawers();
			AnalyticsTracker.sendEvent("MAND_MENU_LAYER", "MAND_MENU_SETTINGS_TAP");
			new Handler().postDelayed(new ProfileSettingsRunnable(this), 150);
			break;
		default:
			break;
		}
	}

	final void openViewResponses() {
		// Target 3 with source "VR"; the bundle still carries the postingType left by the last
		// sell-rent tap.
		startLogin(3, "VR");
	}

	final void openManageListings() {
		startLogin(2, "ML");
	}

	/**
	 * Sends the user through login to the login manager's target (1 posting form, 2 manage listings, 3 responses);
	 * a logged-in user goes straight on.
	 */
	private void startLogin(int target, String source) {
		Bundle bundle = new Bundle();
		bundle.putInt("TargetActivity", target);
		bundle.putString("ppfSource", source);
		bundle.putString("Res_Com", postingType);
		BaseLoginManager.startLoginFlow(activity, bundle);
	}

	private void openSettings(Activity act) {
		// Request code 2 is what onActivityResult checks to rebuild the main menu once settings
		// returns.
		startActivityForResult(new Intent(act, SettingsActivity.class), 2);
		ActivityTransition.applyTransition(act, "fadein");
	}

	public void setCheckedItem(String screenName, int id) {
		this.currentScreenName = screenName;
		// The id must be in the currently inflated menu: findItem returns null otherwise and
		// setChecked throws.
		MenuItem menuItem = navigationView.getMenu().findItem(id);
		menuItem.setChecked(true);

	}

	public void uncheckSearchGroup() {
		// Makes the search group's items non-checkable and drops exclusive checking, so no search
		// entry shows as selected.
		navigationView.getMenu().setGroupCheckable(R.id.hambuger_search, false,
				false);

	}

	final String getCurrentScreenName() {
		return currentScreenName;
	}

	public void loadLandingPage() {
		Intent intent = null;
		// Seller class "A", "B" or "O" leads to a posting form. Any other class ("Z", "U", empty
		// ...) leads to the unknown-seller flow.
		if (AppUtils2.getSavedStringOrEmpty(activity.getApplicationContext(), "class")
				.equalsIgnoreCase("A")
				|| AppUtils2.getSavedStringOrEmpty(activity.getApplicationContext(), "class")
						.equalsIgnoreCase("B")
				|| AppUtils2.getSavedStringOrEmpty(activity.getApplicationContext(), "class")
						.equalsIgnoreCase("O")) {

			// Starts as the residential form, so a postingType other than "R" or "C" still opens
			// it.
			intent = new Intent(activity, ResidentialPPFPage1Activity.class);

			if (postingType.equals("R")) {
				intent = new Intent(activity, ResidentialPPFPage1Activity.class);

			} else if (postingType.equals("C")) {
				intent = new Intent(activity, CommercialPPFPage1Activity.class);
			}
			// COMING_FROM is added unless the host reported "ManageListings".
			if (!getCurrentScreenName().equalsIgnoreCase("ManageListings")) {
				intent.putExtra("COMING_FROM", "PPF");
			}
		} else {
			// resOrCom hands the current postingType to the unknown-seller flow.
			intent = new Intent(activity, UnknownSellerActivity.class);
			intent.putExtra("resOrCom", postingType);
		}
		// isPPF is set on every path.
		intent.putExtra("isPPF", true);
		// When the host's name contains one of these posting markers, the new form uses CLEAR_TOP
		// and the host itself is finished after the launch below.
		if (getCurrentScreenName().contains("ResidentialPropertyPosting")
				|| getCurrentScreenName().contains("CommercialPPF")) {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		startActivity(intent);
		ActivityTransition.applyTransition(activity, "fadein");
		if (getCurrentScreenName().contains("ResidentialPropertyPosting")
				|| getCurrentScreenName().contains("CommercialPPF")) {
			activity.finish();
		}
	}

	final void trackShortlistNav() {
		// Tracking errors are swallowed, so the shortlist launch that follows in ShortlistRunnable
		// still runs.
		try {
			ActionTracker actionTracker = new ActionTracker(this.activity
					.getApplicationContext());
			actionTracker.trackAction("MAND_MENU_LAYER",
					"MAND_SHORTLIST_NAV",
					ValriLix.getSessionId());
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the login state each time the fragment resumes, since it may have changed while
		// another screen was in front.
		if (navigationView != null) {
			refreshHeader();
			updateFreeListingTitle();
		}
	}

	@Override
	public void onClick(View view) {
		if (navigationView != null) {
			// Logged in: toggles menus, using the Home item's presence to tell the main menu from
			// the profile menu; logged out: logs a tap under the current screen name and opens
			// login.
			if (ValriLix.isUserLoggedIn()) {
				if (navigationView.getMenu().findItem(R.id.hambuger_tv_Home) != null) {

					showProfileMenu();
				} else {
					showMainMenu();
				}
			} else {
				AnalyticsTracker.sendEvent(currentScreenName, "MAND_MENU_LOGIN_TAP");
				ActivityNavigator.startLogin(activity, null);
				drawerLayout.closeDrawers();

			}
		}
	}

	private void showMainMenu() {
		ImageView accountSettingsIb = (ImageView) navigationView
				.findViewById(R.id.hambuger_ib_AccoutOption);
		accountSettingsIb.setImageResource(R.drawable.ic_dropdown_profilesetting);
		navigationView.getMenu().clear();
		navigationView.inflateMenu(R.menu.nav_main_menu);
		// Reinflating resets the item titles, so the free icon is applied again.
		updateFreeListingTitle();
	}

	private void showProfileMenu() {

		ImageView accountSettingsIb = (ImageView) navigationView
				.findViewById(R.id.hambuger_ib_AccoutOption);
		// The arrow switches to its open state while the profile menu is shown; no free icon is
		// reapplied here.
		accountSettingsIb
				.setImageResource(R.drawable.ic_dropdown_profilesetting_close);
		navigationView.getMenu().clear();
		navigationView.inflateMenu(R.menu.nav_profile_menu);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);
		// Adds the same main drawer menu to the options menu.
		menuInflater.inflate(R.menu.nav_main_menu, menu);

	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Any item but Home is unchecked on selection; returning true still marks the event
		// handled.
		if (item.getItemId() != R.id.hambuger_tv_Home) {
			item.setChecked(false);
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode and data are ignored: any return for request code 2 rebuilds the main menu.
		if (requestCode == 2) {
			navigationView.getMenu().clear();
			navigationView.inflateMenu(R.menu.nav_main_menu);
		}
	}

	/** Refreshes the header (login state) each time the drawer opens. */
	private static class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {
		private final NavigationDrawerFragment fragment;

		DrawerStateListener(NavigationDrawerFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onDrawerOpened(View drawerView) {
			if (fragment.navigationView != null) {
				fragment.refreshHeader();
			}
		}
	}

	/** Routes drawer item taps to handleMenuItem. */
	private static class NavItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {
		private final NavigationDrawerFragment fragment;

		NavItemSelectedListener(NavigationDrawerFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public boolean onNavigationItemSelected(MenuItem menuItem) {
			fragment.handleMenuItem(menuItem);
			return true;
		}
	}

	/** Base of the delayed drawer actions: runs only while the fragment still has its activity. */
	private abstract static class DrawerRunnable implements Runnable {
		final NavigationDrawerFragment fragment;

		DrawerRunnable(NavigationDrawerFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public final void run() {
			// A fragment detached during the 150 ms delay leaves isAdded false, and the runnable
			// then does nothing.
			if (fragment.activity != null && fragment.isAdded()) {
				run(fragment.activity);
			}
		}

		abstract void run(FragmentActivity activity);

		/**
		 * Shared launch step: start the intent, then apply the fade-in transition on the same
		 * activity.
		 */
		void open(FragmentActivity activity, Intent intent) {
			activity.startActivity(intent);
			ActivityTransition.applyTransition(activity, "fadein");
		}
	}

	private static class GoHomeRunnable extends DrawerRunnable {
		GoHomeRunnable(NavigationDrawerFragment fragment) { super(fragment); }

		@Override
		void run(FragmentActivity activity) {
			// CLEAR_TOP returns to an existing home screen in the task instead of stacking
			// another.
			open(activity, new Intent(activity, HomeScreenActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
	}

	private static class ShortlistRunnable extends DrawerRunnable {
		ShortlistRunnable(NavigationDrawerFragment fragment) { super(fragment); }

		@Override
		void run(FragmentActivity activity) {
			// The shortlist navigation is tracked before the screen opens.
			fragment.trackShortlistNav();
			open(activity, ShortlistActivity.createIntent(activity));
		}
	}

	private static class RecentActivityRunnable extends DrawerRunnable {
		RecentActivityRunnable(NavigationDrawerFragment fragment) { super(fragment); }

		@Override
		void run(FragmentActivity activity) {
			// Only a BottomNavActivity host can show recent activity; on any other host the tap
			// only closes the drawer.
			if (activity instanceof BottomNavActivity) {
				((BottomNavActivity) activity).navigateToPage("RECENT_ACTIVITY");
			}
		}
	}

	private static class PropertyAlertsRunnable extends DrawerRunnable {
		PropertyAlertsRunnable(NavigationDrawerFragment fragment) { super(fragment); }

		@Override
		void run(FragmentActivity activity) {
			open(activity, new Intent(activity, MyPropertyAlertsActivity.class));
		}
	}

	private static class ResidentialSearchRunnable extends DrawerRunnable {
		ResidentialSearchRunnable(NavigationDrawerFragment fragment) { super(fragment); }

		@Override
		void run(FragmentActivity activity) {
			// Passes "R" under SEARCH_FORM_V2_RES_COM, while CommercialSearchRunnable passes "C"
			// to its own form.
			open(activity, new Intent(activity, ResidentialSearchFormsMainActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("SEARCH_FORM_V2_RES_COM", "R"));
		}
	}

	private static class LandmarkSearchRunnable extends DrawerRunnable {
		LandmarkSearchRunnable(NavigationDrawerFragment fragment) { super(fragment); }

		@Override
		void run(FragmentActivity activity) {
			open(activity, new Intent(activity, LandmarkSearchFormsMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
	}

	private static class CommercialSearchRunnable extends DrawerRunnable {
		CommercialSearchRunnable(NavigationDrawerFragment fragment) { super(fragment); }

		@Override
		void run(FragmentActivity activity) {
			open(activity, new Intent(activity, CommercialSearchFormsMainActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("SEARCH_FORM_V2_RES_COM", "C"));
		}
	}

	private static class ManageListingsRunnable extends DrawerRunnable {
		ManageListingsRunnable(NavigationDrawerFragment fragment) { super(fragment); }

		@Override
		void run(FragmentActivity activity) {
			// Goes through startLogin with target 2 and source "ML" rather than opening a listings
			// screen directly.
			fragment.openManageListings();
		}
	}

	private static class ViewResponsesRunnable extends DrawerRunnable {
		ViewResponsesRunnable(NavigationDrawerFragment fragment) { super(fragment); }

		@Override
		void run(FragmentActivity activity) {
			fragment.openViewResponses();
		}
	}

	private static class NotificationSettingsRunnable extends DrawerRunnable {
		NotificationSettingsRunnable(NavigationDrawerFragment fragment) { super(fragment); }

		@Override
		void run(FragmentActivity activity) {
			open(activity, new Intent(activity, NotificationsSettingsActivity.class));
		}
	}

	private static class AboutUsRunnable extends DrawerRunnable {
		AboutUsRunnable(NavigationDrawerFragment fragment) { super(fragment); }

		@Override
		void run(FragmentActivity activity) {
			open(activity, new Intent(activity, AboutUsActivity.class));
		}
	}

	private static class ViewProfileRunnable extends DrawerRunnable {
		ViewProfileRunnable(NavigationDrawerFragment fragment) { super(fragment); }

		@Override
		void run(FragmentActivity activity) {
			open(activity, new Intent(activity, ProfileActivity.class));
		}
	}

	private static class ProfileSettingsRunnable extends DrawerRunnable {
		ProfileSettingsRunnable(NavigationDrawerFragment fragment) { super(fragment); }

		@Override
		void run(FragmentActivity activity) {
			// Opened for a result so that onActivityResult sees request code 2.
			fragment.openSettings(activity);
		}
	}

}
