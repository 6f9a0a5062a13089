/*
 * Base activity for screens that host the app's navigation drawer. onCreate sets the shared
 * layout, builds the toolbar toggle and drawer, and registers a receiver that finishes the screen
 * on a force-upgrade broadcast; onDestroy unregisters it. A tap on a drawer item goes through
 * onDrawerMenuItemSelected, which usually closes the drawer and posts the navigation 250 ms later,
 * either starting an activity, starting a login flow with a bundle of tracking extras, or calling
 * an abstract open method that the subclass supplies. The screen name stored by setCurrentScreen
 * is shared state: it gates some navigation and decides whether the post-ad flow clears the stack.
 * Logout sends a request whose two callbacks dismiss the loading dialog, and the success callback
 * also rebuilds the menu and header.
 */
package com.valrilix.app.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;
import com.valrilix.app.HomePage.BottomNavActivity;
import com.valrilix.app.HomePage.HomeFragment;
import com.valrilix.app.HomePage.HomePageView2;
import com.valrilix.app.R;
import com.valrilix.app.constants.ApiUrls;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.fragment.VerificationFragment;
import com.valrilix.app.interfaces.SimpleActionListener;
import com.valrilix.app.model.LogoutModel;
import com.valrilix.app.mvp.base.BasePresenter;
import com.valrilix.app.mvp.base.MvpActivity;
import com.valrilix.app.onBoarding.OnBoardingActivity;
import com.valrilix.app.ppf.CommercialPPFPage1.CommercialPPFPage1Activity;
import com.valrilix.app.ppf.CreditUsage.CreditUsageHistoryActivity;
import com.valrilix.app.ppf.ResidentialPPFPage1.ResidentialPPFPage1Activity;
import com.valrilix.app.ppf.UnknownSeller.UnknownSellerActivity;
import com.valrilix.app.preferences.PreferencesActivity;
import com.valrilix.app.ui.LoadingDialog;
import com.valrilix.app.utils.AppUtils;
import com.valrilix.app.utils.ScreenTracker;
import com.valrilix.app.utils.AnalyticsTracker2;
import com.valrilix.app.utils.UserPreferenceUtils;
import com.valrilix.app.utils.BaseLoginManager;
import com.valrilix.app.volley.ApiJsonRequest;
import com.valrilix.app.volley.RequestQueueHelper;
import com.valrilix.app.volley.ResponseListener;
import com.valrilix.app.volley.VolleyRequest;

import java.util.HashMap;

/**
 * Subclasses supply getHomeScreenId and the openHomePage, openActivityLog, openShortlist and
 * openViewProfile hooks. The activity is also its own click listener for the header views and its
 * own response listener for the logout request, so those results come back to onClick, onResponse
 * and onErrorResponse below.
 */
public abstract class NavigationDrawerActivity<PRESENTER extends BasePresenter> extends MvpActivity<PRESENTER> implements SimpleActionListener, VerificationFragment.ModifyNumberListener,
        View.OnClickListener, ResponseListener<LogoutModel>, HomePageView2 {

    /**
     * Holds "R" or "C". It is written by the two post-ad menu items and read by their delayed
     * Runnables and by launchPostAdFlow. Because the field is static, a value set on one drawer
     * screen is still in place when another drawer screen launches the post-ad flow.
     */
    private static String resOrCom = "R";
    protected DrawerLayout drawerLayout;
    protected ActionBarDrawerToggle drawerToggle;
    protected NavigationView navigationView;
    /**
     * Created by showLogoutProgress and cleared by dismissLoadingDialog. While it is non-null and
     * showing, a logout request is in flight and a second progress dialog is not created.
     */
    LoadingDialog loadingDialog;

    // screen name of current page
    private String currentScreenName = "";

    private boolean hasPendingLogout = false;


    /**
     * Finishes this activity when a broadcast with action "ACTION.FORCE.UPGRADE" arrives. It is
     * registered in onCreate and unregistered in onDestroy, so every live drawer screen closes on
     * that broadcast.
     */
    private BroadcastReceiver forceUpgradeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Rebuilds the item's title as a SpannableString and attaches the loaded font object as a span
     * over the full length. SPAN_INCLUSIVE_INCLUSIVE makes the span also cover text inserted at
     * either end.
     */
    private void applyFontToMenuItem(MenuItem item) {
        Typeface font = ResourcesCompat.getFont(ValriLix.getInstance(), R.font.open_sans);
        SpannableString title = new SpannableString(item.getTitle());
        title.setSpan(font, 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(title);
    }

    /**
     * Dismisses the dialog only when it is showing, then always drops the reference, so the next
     * showLogoutProgress builds a fresh dialog. A second call does nothing because the reference
     * is already null.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();

        loadingDialog = null;
    }

    /**
     * Passed by resetDrawerLock to BaseLoginManager.selectHomeScreen.
     */
    public abstract int getHomeScreenId();

    /**
     * Returns a value only when this activity is a BottomNavActivity. For example, page tag "hp"
     * with a HomeFragment whose current tab name is "Buy" gives "HP_Buy", because the tag is
     * compared ignoring case. The three other known tags return their fixed uppercase names. Any
     * other tag, an HP page showing a different fragment, or a screen that is not a
     * BottomNavActivity gives null, and that null is what goes into the CS_TRACKING_REFERRER
     * bundle extras.
     */
    private String getTrackingReferrer() {
        if (this instanceof BottomNavActivity) {
            BottomNavActivity bottomNavActivity = (BottomNavActivity) this;
            String currentPageTag = bottomNavActivity.getCurrentPageTag();
            if ("HP".equalsIgnoreCase(currentPageTag)) {
                Fragment currentFragment = bottomNavActivity.getCurrentFragment();
                if (currentFragment instanceof HomeFragment) {
                    return "HP_" + ((HomeFragment) currentFragment).getCurrentTabName();
                }
            } else if ("SHORTLIST".equalsIgnoreCase(currentPageTag)) {
                return "SHORTLIST";
            } else if ("RECENT_ACTIVITY".equalsIgnoreCase(currentPageTag)) {
                return "RECENT_ACTIVITY";
            } else if ("PROFILE".equalsIgnoreCase(currentPageTag)) {
                return "PROFILE";
            }
        }
        return null;
    }

    /**
     * Installs the item listener and header click handlers, then brings the header, menu state and
     * credit-usage item in line with the current login state. Nothing is done when navigationView
     * is null.
     */
    private void setupNavigationView(NavigationView navigationView) {
        if (navigationView != null) {

            navigationView.setItemIconTintList(null);   // to not apply specific Tint color to menu icons and to display icon wioth original color

            // Every selection is routed to onDrawerMenuItemSelected and is followed by
            // closeDrawers. The listener returns true, which marks the item as handled, even for
            // ids that the switch ignores.
            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem menuItem) {
                    onDrawerMenuItemSelected(menuItem);
                    drawerLayout.closeDrawers();
                    return true;
                }
            });

            // Only the first header view is wired; the header views below are looked up inside it.
            View headerView = navigationView.getHeaderView(0);

            if (headerView != null) {
                // The login text starts hidden here, and updateHeaderView at the end of this
                // method shows it again when no user is logged in. The text and the account row
                // share this activity's onClick.
                headerView.findViewById(R.id.hambuger_tv_LoginRegister).setVisibility(View.GONE);
                headerView.findViewById(R.id.hambuger_tv_LoginRegister).setOnClickListener(this);
                headerView.findViewById(R.id.hambuger_ll_UserAccountParent).setOnClickListener(this);
            }

            updateHeaderView();
            updateMenuState();
            updateCreditUsageVisibility();
        }
    }

    /**
     * Both branches enable the drawer indicator. When shouldShowDrawerDot returns true, the branch
     * also installs a toolbar navigation listener that calls toggleDrawer and switches the icon to
     * the hamburger-with-dot drawable. onDrawerOpened saves 150 under show_dot_homepage_drawer and
     * then calls this method again, so the icon reflects shouldShowDrawerDot as evaluated after
     * that save.
     */
    private void updateDrawerIndicator() {
        if (AppUtils.shouldShowDrawerDot(this, 150)) {
            drawerToggle.setDrawerIndicatorEnabled(true);
            drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleDrawer();
                }
            });
            drawerToggle.setHomeAsUpIndicator(R.drawable.ic_hamburger_with_dot);
        } else {
            drawerToggle.setDrawerIndicatorEnabled(true);
        }
    }

    /**
     * Runs from a delayed Runnable, so it returns early if the activity started finishing during
     * the delay. It opens the generic web view screen with a title extra and a fixed URL extra.
     */
    private void openFaqWebView() {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(NavigationDrawerActivity.this, GenericWebViewActivity.class);
        intent.putExtra("webViewTitle", "QUESTIONNAIRE");
        intent.putExtra("WEBVIEW_URL", "https://www.propertyportal.example/faq/");
        NavigationDrawerActivity.this.startActivity(intent);
    }

    /**
     * Dispatches on the menu item id. Most cases close the drawer and post the navigation to a new
     * Handler on the calling (UI) thread with a 250 ms delay, so the next screen starts while the
     * drawer is already closing. The profile, home-loan and WhatsApp cases run at once. Cases that
     * do not close the drawer themselves still have it closed by the listener in
     * setupNavigationView.
     */
    private void onDrawerMenuItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case R.id.res_sell_rent:
                // Set before posting. The Runnable reads the static field when it fires, and
                // launchPostAdFlow reads it again after the login flow returns.
                resOrCom = "R";
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsTracker2.trackEvent("MAND_MENU_LAYER", "MAND_MENU_POSTAD_TAP");
                        Bundle bundle = new Bundle();
                        bundle.putString("Res_Com", resOrCom);
                        // TargetActivity is 1 here, 2 in openManageListings, 3 in
                        // openViewResponses and 0 for the header login. Together with the other
                        // extras, it is handed to BaseLoginManager.startLoginFlow.
                        bundle.putInt("TargetActivity", 1);
                        bundle.putString("ppfSource", "PPF");
                        bundle.putString("CS_TRACKING_REFERRER", getTrackingReferrer());
                        bundle.putString("REFERRER_SECTION", "HAMBURGER.POST_RES");
                        bundle.putString("otpLayerSource", "MAND_PPF_LOGIN");
                        bundle.putString("LOGIN_FOR_MODULE", "MAND_LOGIN_PPF");
                        bundle.putString("referrer", "NAV_DRAWER");
                        BaseLoginManager.startLoginFlow(
                                NavigationDrawerActivity.this,
                                bundle);
                    }
                }, 250);
                drawerLayout.closeDrawers();
                break;
            case R.id.com_sell_rent:
                // Same as the residential case, with "C" as the property type and POST_COMM as the
                // referrer section.
                resOrCom = "C";
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsTracker2.trackEvent("MAND_MENU_LAYER", "MAND_MENU_POSTAD_TAP");
                        Bundle bundle = new Bundle();
                        bundle.putString("Res_Com", resOrCom);
                        bundle.putInt("TargetActivity", 1);
                        bundle.putString("ppfSource", "PPF");
                        bundle.putString("CS_TRACKING_REFERRER", getTrackingReferrer());
                        bundle.putString("REFERRER_SECTION", "HAMBURGER.POST_COMM");
                        bundle.putString("otpLayerSource", "MAND_PPF_LOGIN");
                        bundle.putString("LOGIN_FOR_MODULE", "MAND_LOGIN_PPF");
                        bundle.putString("referrer", "NAV_DRAWER");
                        BaseLoginManager.startLoginFlow(
                                NavigationDrawerActivity.this,
                                bundle);
                    }
                }, 250);
                drawerLayout.closeDrawers();
                break;
            case R.id.hambuger_tv_Home:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsTracker2.trackEvent("MAND_MENU_LAYER", "MAND_MENU_RES");
                        openHomePage();
                    }
                }, 250);
                drawerLayout.closeDrawers();
                break;
            case R.id.hambuger_tv_ResidentialSearch:
                // Skipped when the stored screen name already equals this screen's name, ignoring
                // case, so a tap on the search screen the user is already on only closes the
                // drawer. FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the task and
                // removes the activities above it.
                if (!"ResidentialSearchFormsMainActivity".equalsIgnoreCase(getCurrentScreenName())) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AnalyticsTracker2.trackEvent("MAND_MENU_LAYER", "MAND_MENU_RES");
                            Intent intent = new Intent(NavigationDrawerActivity.this, ResidentialSearchFormsMainActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("SEARCH_FORM_V2_RES_COM", "R");
                            NavigationDrawerActivity.this.startActivity(intent);
                            ScreenTracker.overrideTransition(NavigationDrawerActivity.this, "fadein");
                        }
                    }, 250);
                }
                drawerLayout.closeDrawers();
                break;
            case R.id.hambuger_tv_CommercialSearch:
                if (!"CommercialSearchFormsMainActivity".equalsIgnoreCase(getCurrentScreenName())) {
                    // Unlike the residential case, the event here is tracked at tap time rather
                    // than inside the delayed Runnable.
                    AnalyticsTracker2.trackEvent("MAND_MENU_LAYER", "MAND_MENU_COM");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(NavigationDrawerActivity.this, CommercialSearchFormsMainActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("SEARCH_FORM_V2_RES_COM", "C");
                            NavigationDrawerActivity.this.startActivity(intent);
                            ScreenTracker.overrideTransition(NavigationDrawerActivity.this, "fadein");
                        }
                    }, 250);
                }
                drawerLayout.closeDrawers();
                break;
            case R.id.hambuger_tv_LandmarkSearch:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsTracker2.trackEvent("MAND_MENU_LAYER", "MAND_MENU_LANDMARK");
                        Intent intent = new Intent(NavigationDrawerActivity.this, LandmarkSearchFormsMainActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        NavigationDrawerActivity.this.startActivity(intent);
                        ScreenTracker.overrideTransition(NavigationDrawerActivity.this, "fadein");
                    }
                }, 250);
                drawerLayout.closeDrawers();
                break;
            case R.id.hambuger_tv_Shortlits:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsTracker2.trackEvent("MAND_MENU_LAYER", "MAND_SHORTLIST_NAV");
                        // Checks and tints the shortlist item and records "SHORTLIST" as the
                        // current screen before the subclass's openShortlist runs.
                        setCurrentScreen("SHORTLIST", R.id.hambuger_tv_Shortlits);
                        openShortlist();
                    }
                }, 250);
                drawerLayout.closeDrawers();
                break;
            case R.id.hambuger_tv_ViewProfile:
                AnalyticsTracker2.trackEvent("MAND_MENU_LAYER", "MAND_MENU_PROFILE_TAP");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(NavigationDrawerActivity.this, ProfileActivity.class);
                        NavigationDrawerActivity.this.startActivity(intent);
                        ScreenTracker.overrideTransition(NavigationDrawerActivity.this, "fadein");
                    }
                }, 250);
                // Clears and re-inflates the menu from XML, which drops any checked highlight that
                // setCurrentScreen applied earlier. It runs at tap time, before the delayed start
                // of the profile screen.
                resetNavigationMenu();
                break;
            // Closes the drawer first and shows the confirmation only after the 250 ms delay.
            // Network availability is checked when the Runnable fires, not at tap time.
            case R.id.hambuger_tv_logout:
                drawerLayout.closeDrawers();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetNavigationMenu();

                        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                            // Avoids showing a dialog on an activity whose window is going away.
                            if (!isFinishing()) {
                                // The same listener is passed for both buttons, so the which
                                // argument tells YES (BUTTON_POSITIVE) apart from NO, and NO only
                                // dismisses the dialog.
                                DialogInterface.OnClickListener logoutDialogListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        if (which == DialogInterface.BUTTON_POSITIVE) {

                                            // The progress dialog is shown before the request is
                                            // queued, and both onResponse and onErrorResponse
                                            // dismiss it.
                                            showLogoutProgress();

                                            HashMap<String, String> params = new HashMap<>();
                                            params.put("profile_id", ValriLix.getEmptyUserProfile());
                                            String url = ApiUrls.getLogoutUrl();
                                            // This activity is passed as both the context and the
                                            // listener, and the response is parsed into
                                            // LogoutModel. The result arrives in onResponse or
                                            // onErrorResponse below.
                                            ApiJsonRequest<LogoutModel> jr = new ApiJsonRequest<LogoutModel>(NavigationDrawerActivity.this, url, params,
                                                    NavigationDrawerActivity.this, LogoutModel.class);
                                            RequestQueueHelper.addToRequestQueue(jr);
                                        } else {
                                            dialog.dismiss();
                                        }
                                    }
                                };
                                AppUtils.showTwoButtonDialog(NavigationDrawerActivity.this, "Logout", "Are you sure you want to logout?",
                                        "YES", "NO", logoutDialogListener, logoutDialogListener);
                            }
                        } else {
                            AppUtils.saveIntPref(
                                    getApplicationContext(),
                                    "Please check your internet connection and try again",
                                    Toast.LENGTH_SHORT);
                        }
                    }
                }, 250);
                break;
            case R.id.hamburger_tv_buyOurServices:
                drawerLayout.closeDrawers();
                // Tracked with the value from ValriLix.getStoredClass() as the event label, before
                // the delayed start.
                AnalyticsTracker2.sendEventWithLabel("MAND_MENU_LAYER", "MAND_BUY_OUR_SERVICES_TAP", ValriLix.getStoredClass());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BuyOurServicesActivity.startBuyOurServices(NavigationDrawerActivity.this);
                    }
                }, 250);
                break;
            case R.id.hambuger_tv_changePassword:
                drawerLayout.closeDrawers();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The menu is rebuilt first. The network check happens when the Runnable
                        // runs, and only then does the change-password screen open, using the
                        // "next" transition.
                        resetNavigationMenu();

                        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                            Intent intent = new Intent(NavigationDrawerActivity.this, ChangePasswordActivity.class);
                            NavigationDrawerActivity.this.startActivity(intent);
                            ScreenTracker.overrideTransition(NavigationDrawerActivity.this, "next");
                        } else {
                            AppUtils.saveIntPref(
                                    getApplicationContext(),
                                    "Please check your internet connection and try again",
                                    Toast.LENGTH_SHORT);
                        }
                    }
                }, 250);
                break;
            // Runs without delay. setCurrentScreen records "PROFILE" and checks the item before
            // the subclass's openViewProfile is called.
            case R.id.hambuger_view_profile:
                drawerLayout.closeDrawers();
                AnalyticsTracker2.trackEvent("MAND_MENU_LAYER", "MAND_VIEW_PROFILE");
                setCurrentScreen("PROFILE", R.id.hambuger_view_profile);
                openViewProfile();
                break;

            case R.id.hambuger_activity_log:
                drawerLayout.closeDrawers();
                AnalyticsTracker2.trackEvent("MAND_MENU_LAYER", "MAND_RECENT_ACTIVITY_TAP");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The screen name and checked item are set inside the Runnable, just
                        // before openActivityLog, so both change only after the 250 ms delay.
                        setCurrentScreen("RECENT_ACTIVITY", R.id.hambuger_activity_log);
                        openActivityLog();
                    }
                }, 250);
                break;
            case R.id.hambuger_tv_ManageListing:
                drawerLayout.closeDrawers();
                AnalyticsTracker2.trackEvent("MAND_MENU_LAYER", "MAND_MANAGE_LISTINGS_TAP");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Goes through the login flow with the manage-listings bundle built in
                        // openManageListings.
                        openManageListings();
                    }
                }, 250);
                break;
            case R.id.hambuger_tv_ViewResponses:
                drawerLayout.closeDrawers();
                AnalyticsTracker2.trackEvent("MAND_MENU_LAYER", "MAND_VIEW_RESPONSES_TAP");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Goes through the login flow with the view-responses bundle built in
                        // openViewResponses.
                        openViewResponses();
                    }
                }, 250);
                break;
            case R.id.hambuger_tv_customerService:
                drawerLayout.closeDrawers();
                AnalyticsTracker2.trackEvent("MAND_MENU_LAYER", "MAND_BUY_OUR_SERVICES_TAP");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // openFaqWebView checks isFinishing itself, because it runs 250 ms after
                        // the tap.
                        openFaqWebView();
                    }
                }, 250);
                break;
            case R.id.hambuger_tv_Feedback:
                drawerLayout.closeDrawers();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsTracker2.trackEvent("MAND_MENU_LAYER", "MAND_FEEDBACK");
                        Intent intent = new Intent(NavigationDrawerActivity.this, ContactUsActivity.class);
                        NavigationDrawerActivity.this.startActivity(intent);
                        ScreenTracker.overrideTransition(NavigationDrawerActivity.this, "fadein");
                    }
                }, 250);
                break;
            case R.id.hambuger_tv_notification_settings:
                drawerLayout.closeDrawers();
                AnalyticsTracker2.trackEvent("MAND_MENU_LAYER", "MAND_MENU_MENU_NOTIFICATION_SETTINGS_TAP");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(NavigationDrawerActivity.this, NotificationsSettingsActivity.class);
                        NavigationDrawerActivity.this.startActivity(intent);
                        ScreenTracker.overrideTransition(NavigationDrawerActivity.this, "fadein");
                    }
                }, 250);
                break;
            case R.id.hambuger_tv_AboutUs:
                drawerLayout.closeDrawers();
                AnalyticsTracker2.trackEvent("MAND_MENU_LAYER", "MAND_MENU_MENU_ABOUT_US_TAP");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(NavigationDrawerActivity.this, AboutUsActivity.class);
                        NavigationDrawerActivity.this.startActivity(intent);
                        ScreenTracker.overrideTransition(NavigationDrawerActivity.this, "fadein");
                    }
                }, 250);
                break;
            case R.id.hambuger_tv_config_build:
                drawerLayout.closeDrawers();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reachable only while the item is visible; setupDrawer hides it on the
                        // initial menu.
                        Intent intent = new Intent(NavigationDrawerActivity.this, ConfigBuildActivity.class);
                        NavigationDrawerActivity.this.startActivity(intent);
                        ScreenTracker.overrideTransition(NavigationDrawerActivity.this, "fadein");
                    }
                }, 250);
                break;
            // The item is visible only for a logged-in user on a debug build, as set by
            // updateCreditUsageVisibility.
            case R.id.hamburger_tv_creditUsageHistory:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsTracker2.trackEvent("MAND_MENU_LAYER", "MAND_MENU_CREDIT_USAGE_HISTORY_TAP");
                        Intent intent = new Intent(NavigationDrawerActivity.this, CreditUsageHistoryActivity.class);
                        NavigationDrawerActivity.this.startActivity(intent);
                        ScreenTracker.overrideTransition(NavigationDrawerActivity.this, "fadein");
                    }
                }, 250);
                drawerLayout.closeDrawers();
                break;
            case R.id.hambuger_preferences:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnalyticsTracker2.trackEvent("MAND_MENU_LAYER", "MAND_MENU_PREFERENCES");
                        // Opens PreferencesActivity when stored user preferences exist and
                        // OnBoardingActivity otherwise. Both get COMING_FROM set to
                        // NAVIGATION_DRAWER and are started with CLEAR_TOP.
                        Class targetClass = UserPreferenceUtils.getUserPreferences() != null ? PreferencesActivity.class : OnBoardingActivity.class;
                        Intent i = new Intent(NavigationDrawerActivity.this, targetClass).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("COMING_FROM", "NAVIGATION_DRAWER");
                        NavigationDrawerActivity.this.startActivity(i);
                        ScreenTracker.overrideTransition(NavigationDrawerActivity.this, "fadein");
                    }
                }, 250);
                drawerLayout.closeDrawers();
                break;

            // Starts at once with no delay. The URL comes from ApiUrls, and setupDrawer hides this
            // item in a GDPR region.
            case R.id.hambuger_home_loan:
                drawerLayout.closeDrawers();
                Intent webViewActivityIntent = new Intent(this, GenericWebViewActivity.class);
                webViewActivityIntent.putExtra("webViewTitle", "Return to home");
                webViewActivityIntent.putExtra("WEBVIEW_URL", ApiUrls.getHomeLoanApplyUrl());
                startActivity(webViewActivityIntent);
                ScreenTracker.overrideTransition(this, "fadein");
                break;

            // Performs no navigation. It logs an analytics event with a bundle marking the
            // hamburger as the source, logs a key/value pair, and shows a fixed message.
            case R.id.action_whats_app:
                Bundle bundle = new Bundle();
                bundle.putString("WHATS_APP_ICON", "HAMBURGER");
                ValriLix.getDataFactory().getAnalytics().logEvent("WHATS_APP_HAMBURGER_MENU", bundle);
                AppUtils.logKeyValue("HP", "HAMURGER.WHATSAPP_ICON");
                AppUtils.showToastMessage(NavigationDrawerActivity.this, "Hello, I would like to post a property for free on PropertyPortal.");
                break;

            // Unknown ids are ignored here, but the listener still closes the drawer and reports
            // the item as handled.
            default:
                break;
        }
    }

    /**
     * The clear is needed because inflateMenu adds items to the existing menu, and without it
     * every item would appear twice. After inflating, the login-dependent item visibility is
     * applied again.
     */
    private void resetNavigationMenu() {
        navigationView.getMenu().clear();   //clear old inflated items.
        navigationView.inflateMenu(R.menu.nav_main_menu);
        updateMenuState();
        updateCreditUsageVisibility();
    }

    /**
     * Visits one level of submenus. For each top-level item, its submenu items are restyled first
     * and then the item itself; items nested deeper are not visited.
     */
    private void applyFontToMenu(Menu m) {
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);
            Menu menu = mi.getSubMenu();
            if (menu != null && menu.size() > 0) {
                for (int j = 0; j < menu.size(); j++) {
                    MenuItem mv = menu.getItem(j);
                    if (mv != null)
                        applyFontToMenuItem(mv);
                }
            }

            applyFontToMenuItem(mi);
        }
    }

    /**
     * The header name falls back to "Unknown" through ValriLix.getUserName. A logged-in user sees
     * the profile block; otherwise the login text is shown instead. The header at index 0 is used
     * without a null check, unlike in setupNavigationView.
     */
    private void updateHeaderView() {
        if (navigationView != null) {
            View headerView = navigationView.getHeaderView(0);
            TextView tvUserName = headerView.findViewById(R.id.hambuger_tv_Username);
            tvUserName.setText(ValriLix.getUserName("Unknown"));
            if (ValriLix.isUserLoggedIn()) {
                headerView.findViewById(R.id.hambuger_ll_ProfileInfo).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.hambuger_tv_LoginRegister).setVisibility(View.GONE);
            } else {
                headerView.findViewById(R.id.hambuger_ll_ProfileInfo).setVisibility(View.GONE);
                headerView.findViewById(R.id.hambuger_tv_LoginRegister).setVisibility(View.VISIBLE);
                // When the home item is missing, for example after the menu was cleared, the menu
                // is rebuilt from XML so that a logged-out user still gets the full drawer.
                MenuItem item = navigationView.getMenu().findItem(R.id.hambuger_tv_Home);
                if (item == null) {
                    navigationView.getMenu().clear();   //clear old inflated items.
                    navigationView.inflateMenu(R.menu.nav_main_menu);
                }
            }
        }
    }

    private void updateMenuState() {
    }

    /**
     * Does nothing when the menu has no credit-usage item. Otherwise the item is shown only for a
     * logged-in user on a debug build. Example: a logged-out user on a debug build gets false &&
     * true, so the item stays hidden.
     */
    private void updateCreditUsageVisibility() {
        MenuItem miCreditUsage = navigationView.getMenu().findItem(R.id.hamburger_tv_creditUsageHistory);
        if (miCreditUsage != null) {
            miCreditUsage.setVisible(ValriLix.isUserLoggedIn() && AppUtils.isDebugBuild());
        }
    }

    /**
     * No null check, so the caller must pass an item that exists in the current menu.
     */
    private void hideMenuItem(MenuItem menuItem) {
        menuItem.setVisible(false);
    }

    /**
     * this method is called in {@link #onCreate(Bundle)} after the content view is set
     */
    private void setupDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar found by id title_bar and supplies the open/close
        // accessibility strings. The anonymous subclass adds tracking whenever the drawer opens.
        drawerToggle = new ActionBarDrawerToggle(
                this, /* host Activity */
                drawerLayout, /* DrawerLayout object */
                (Toolbar) findViewById(R.id.title_bar),
                R.string.drawer_open,  /* "open drawer" description */
                R.string.drawer_close  /* "close drawer" description */
        ) {

            @Override
            public void onDrawerOpened(View drawerView) {
                AnalyticsTracker2.trackEvent("MAND_MENU_LAYER", "MAND_MENU_TAP");
                // On every open, saves 150 under show_dot_homepage_drawer before re-evaluating the
                // indicator, and then lets the base class finish its own open handling.
                AppUtils.saveIntSetting(NavigationDrawerActivity.this, "show_dot_homepage_drawer", 150);
                updateDrawerIndicator();
                super.onDrawerOpened(drawerView);
            }


            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
        };

        // Registering the toggle as a drawer listener is what makes the onDrawerOpened override
        // above run.
        drawerLayout.addDrawerListener(drawerToggle);
        // Use the following code to apply font to Menu Texts
        navigationView = findViewById(R.id.nav_view);
        // On the initial menu, the config-build item is hidden and the font is applied to every
        // item before setupNavigationView wires listeners and login state.
        Menu m = navigationView.getMenu();
        hideMenuItem(m.findItem(R.id.hambuger_tv_config_build));
        applyFontToMenu(m);
        setupNavigationView(navigationView);

        // Called only after drawerToggle has been assigned above, because it configures that
        // toggle.
        updateDrawerIndicator();

        // The home-loan item must exist in the menu, because it is used without a null check. It
        // is hidden in a GDPR region and shown everywhere else.
        MenuItem menuItem = m.findItem(R.id.hambuger_home_loan);
        if (AppUtils.isGdprRegion()) {
            menuItem.setVisible(false);
        } else
            menuItem.setVisible(true);
    }

    protected abstract void openHomePage();

    protected abstract void openActivityLog();

    protected abstract void openShortlist();

    /**
     * Builds the login bundle for manage listings, with TargetActivity 2 and ppfSource ML, and
     * hands it to BaseLoginManager.
     */
    private void openManageListings() {
        Bundle bundle = new Bundle();
        bundle.putInt("TargetActivity", 2);
        bundle.putString("otpLayerSource", "MAND_LOGIN");
        bundle.putString("ppfSource", "ML");
        bundle.putString("CS_TRACKING_REFERRER", getTrackingReferrer());
        bundle.putString("REFERRER_SECTION", "HAMBURGER.VIEW_LISTING");
        bundle.putString("LOGIN_FOR_MODULE", "MAND_LOGIN_MANAGE_LISTINGS");
        BaseLoginManager.startLoginFlow(
                this,
                bundle);
    }

    /**
     * Returns early while a dialog is already visible, so repeated calls never stack a second
     * dialog. A dialog object is created even when the activity is finishing, but it is shown only
     * when the activity is not finishing.
     */
    private void showLogoutProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }

        loadingDialog = new LoadingDialog(NavigationDrawerActivity.this);
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * Same pattern as openManageListings, with TargetActivity 3 and ppfSource VR.
     */
    private void openViewResponses() {
        Bundle bundle = new Bundle();
        bundle.putInt("TargetActivity", 3);
        bundle.putString("ppfSource", "VR");
        bundle.putString("CS_TRACKING_REFERRER", getTrackingReferrer());
        bundle.putString("REFERRER_SECTION", "HAMBURGER.VIEW_RESPONSES");
        bundle.putString("otpLayerSource", "MAND_LOGIN");
        bundle.putString("LOGIN_FOR_MODULE", "MAND_LOGIN_VIEW_RESPONSES");
        BaseLoginManager.startLoginFlow(
                this,
                bundle);
    }

    protected abstract void openViewProfile();

    /**
     * Acts only when the toggle exists and its drawer indicator is disabled. It then opens or
     * closes the start drawer based on the drawer's current state.
     */
    private void toggleDrawer() {
        if (drawerToggle != null && !drawerToggle.isDrawerIndicatorEnabled()) {
            if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        }
    }

    /**
     * Called from the verification fragment. It opens ProfileActivity in modify mode with the
     * given data under request code 1002, and onActivityResult relaunches the post-ad flow when
     * that code returns RESULT_OK.
     */
    @Override
    public void onModifyClicked(String data) {
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("ActionModify", "ActionModify");
        intent.putExtra("data", data);
        startActivityForResult(intent, 1002);
    }

    @Override
    public void setSelectedNavItem(String screenName, int menuId) {
        setCurrentScreen(screenName, menuId);
    }

    @Override
    public void setToolbarTitle(String title) {
        updateToolbarText(title);
    }

    @Override
    public void showError(String correctMobileNumber) {
        // Writes the given text into the toolbar only when it is not null or empty, per
        // ScreenTracker.isNullOrEmpty; an empty value leaves the title unchanged.
        if (!ScreenTracker.isNullOrEmpty(correctMobileNumber)) {
            updateToolbarText(correctMobileNumber);
        }
    }

    //open post ad flow
    @Override
    public void onActionTwo() {
        // Unlocks the drawer and reselects the home screen first. It then passes a message string
        // and Toast.LENGTH_LONG to AppUtils.savePageIndex, and finally launches the post-ad flow.
        resetDrawerLock();
        AppUtils.savePageIndex(
                this,
                getString(R.string.bwf_msg5),
                Toast.LENGTH_LONG);
        launchPostAdFlow();
    }

    protected void resetDrawerLock() {
        // Unlocks the left drawer and asks BaseLoginManager to select the subclass's home screen.
        // onActionOne, onActionTwo, onActionThree and onBackPressed (when the verification
        // fragment is present) all call this.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
        BaseLoginManager.selectHomeScreen(this, getHomeScreenId());
    }

    /**
     * Picks the target from the stored "class" value. "A", "B" or "O" goes to the residential or
     * commercial first page, depending on resOrCom ("R" or "C"). Any other class ("Z", "U", empty
     * ...) goes to UnknownSellerActivity.
     */
    public void launchPostAdFlow() {
        Intent myIntent = null;
        // The stored "class" value is read three times and compared ignoring case. Worked example:
        // class "b" with resOrCom "C" ends at CommercialPPFPage1Activity.
        if (AppUtils.getStoredValue(getApplicationContext(), "class").equalsIgnoreCase("A")
                || AppUtils.getStoredValue(getApplicationContext(), "class").equalsIgnoreCase("B")
                || AppUtils.getStoredValue(getApplicationContext(), "class").equalsIgnoreCase("O")) {

            // This default covers any resOrCom value other than "R" or "C", so the residential
            // page is used in that case.
            myIntent = new Intent(this, ResidentialPPFPage1Activity.class);

            if (resOrCom.equals("R")) {
                myIntent = new Intent(this, ResidentialPPFPage1Activity.class);
            } else if (resOrCom.equals("C")) {
                myIntent = new Intent(this, CommercialPPFPage1Activity.class);
            }
            // COMING_FROM=PPF is added unless the current screen name is ManageListings, ignoring
            // case.
            if (!"ManageListings".equalsIgnoreCase(getCurrentScreenName())) {
                myIntent.putExtra("COMING_FROM", "PPF");
            }
        } else {
            // Classes outside A, B and O go to the unknown-seller screen, which carries resOrCom
            // like the other targets.
            myIntent = new Intent(this, UnknownSellerActivity.class);
            myIntent.putExtra("resOrCom", resOrCom);
        }

        // These extras are added to whichever target was chosen above.
        myIntent.putExtra("isPPF", true);

        myIntent.putExtra("referrer", "NAV_DRAWER");
        myIntent.putExtra("resOrCom", resOrCom);

        // Substring match. For example, a screen name "CommercialPPFPage1" contains
        // "CommercialPPF", so the new screen is started with CLEAR_TOP and this one finishes
        // afterwards, leaving a single posting screen in the stack.
        if (getCurrentScreenName().contains("ResidentialPropertyPosting") || getCurrentScreenName().contains("CommercialPPF")) {
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        startActivity(myIntent);
        ScreenTracker.overrideTransition(this, "fadein");

        if (getCurrentScreenName().contains("ResidentialPropertyPosting") || getCurrentScreenName().contains("CommercialPPF")) {
            finish();
        }
    }

    //On Response of Logout
    @Override
    public void onResponse(VolleyRequest<LogoutModel> request, LogoutModel data) {
        // Success is decided by the status code containing "true" as a substring. On success, the
        // message is passed to AppUtils.saveIntAsync, the user is logged out,
        // AppConstants.DEFAULT_ZERO is reset to 0, and the "back" transition is applied. Any
        // exception, including a null model or null status code, is passed to onErrorResponse
        // instead.
        try {
            String responseStatusCode = data.getResponseStatusCode();
            String responseMessage = data.getResponseMessage();
            if (responseStatusCode.contains("true")) {
                AppUtils.saveIntAsync(
                        NavigationDrawerActivity.this,
                        responseMessage,
                        Toast.LENGTH_SHORT);
                AppUtils.logoutUser(getApplicationContext());
                AppConstants.DEFAULT_ZERO = 0;
                ScreenTracker.overrideTransition(NavigationDrawerActivity.this, "back");

            } else {
                AppUtils.saveIntAsync(
                        getApplicationContext(),
                        responseMessage,
                        Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            onErrorResponse(request, new VolleyError(e));
        }
        // Runs on both paths. If onErrorResponse already dismissed the dialog, the reference is
        // null and this call does nothing. The menu and header are then rebuilt so the logged-out
        // state appears in the drawer.
        dismissLoadingDialog();
        resetNavigationMenu();
        updateHeaderView();
    }

    /**
     * Stores the screen name read by the menu cases and launchPostAdFlow, then checks the item.
     * menuId must exist in the current menu, because findItem's result is used without a null
     * check.
     */
    public void setCurrentScreen(String screenName, int menuId) {
        currentScreenName = screenName;
        navigationView.getMenu().findItem(menuId).setChecked(true);
        int earlier = ContextCompat.getColor(this, R.color.material_blue_500);
        int later = ContextCompat.getColor(this, R.color.material_gray_700);

        // The first matching state set wins: an unchecked item gets the gray-700 colour and a
        // checked item gets blue-500.
        ColorStateList iconTint = new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}  // checked
        }, new int[]{
                later,
                earlier
        });

        // MenuItem.setIconTintList exists only from API 26 (O), so older devices keep the default
        // icon tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            navigationView.getMenu().findItem(menuId).setIconTintList(iconTint);
        }
    }

    @Override
    public void showSnackbar(String screenName, int menuResId) {
        // Delegates to setCurrentScreen with the given name and menu id.
        setCurrentScreen(screenName, menuResId);
    }

    @Override
    public void onSavedStateRestored(Bundle savedInstanceState) {
        super.onSavedStateRestored(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request code 10901 are forwarded to the fragment tagged "verification" when
        // it is attached. The code 1002 check that follows is independent, and the base
        // implementation is called afterwards in every case.
        if (requestCode == 10901) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("verification");
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            launchPostAdFlow();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While the verification fragment is attached, back only unlocks the drawer and reselects
        // home, and the default handling is skipped. Otherwise an open left drawer is closed
        // first, and only then does back fall through to the default behaviour.
        if (getSupportFragmentManager().findFragmentByTag("verification") != null) {
            resetDrawerLock();
        } else if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActionOne() {
        resetDrawerLock();
    }

    @Override
    public void onClick(View v) {
        // Handles the header's login text and account row. A logged-out user starts the login flow
        // with TargetActivity 0, and a logged-in user goes to the subclass's openViewProfile. The
        // drawer is closed in both cases.
        if (navigationView != null) {

            switch (v.getId()) {
                case R.id.hambuger_ll_UserAccountParent:
                case R.id.hambuger_tv_LoginRegister:
                    if (!ValriLix.isUserLoggedIn()) {
                        // currentScreenName is used as the event category and is empty until
                        // setCurrentScreen runs.
                        AnalyticsTracker2.trackEvent(currentScreenName, "MAND_MENU_LOGIN_TAP");
                        Bundle bundle = new Bundle();
                        bundle.putInt("TargetActivity", 0);
                        bundle.putString("otpLayerSource", "MAND_LOGIN");
                        bundle.putString("CS_TRACKING_REFERRER", getTrackingReferrer());
                        bundle.putString("REFERRER_SECTION", "HAMBURGER.LOGIN");
                        bundle.putString("LOGIN_FOR_MODULE", "MAND_LOGIN_MENU");
                        BaseLoginManager.startLoginFlow(
                                this,
                                bundle);

                        drawerLayout.closeDrawers();
                    } else {
                        openViewProfile();
                        drawerLayout.closeDrawers();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActionThree() {
        resetDrawerLock();
    }

    //onCreate Method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before setupToolbar and setupDrawer, because both look up
        // views by id. The force-upgrade receiver is registered last and is paired with the
        // unregister call in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_navigation_drawer_fragement);
        setupToolbar("", R.id.title_bar, true);
        setupDrawer();
        registerReceiver(forceUpgradeReceiver, new IntentFilter("ACTION.FORCE.UPGRADE"));
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate before the base teardown.
        unregisterReceiver(forceUpgradeReceiver);
        super.onDestroy();
    }

    @Override
    public void onErrorResponse(VolleyRequest<LogoutModel> request, VolleyError error) {
        // Shows the Volley error and dismisses the progress dialog. Unlike onResponse, it does not
        // rebuild the menu or header by itself.
        AppUtils.showVolleyError(getApplicationContext(), error);
        dismissLoadingDialog();
    }

    @Override
    public void hideProgress() {
        // Only refreshes the header from the current login state.
        updateHeaderView();
    }

    public void disableSearchCheckable() {
        // Makes the items in the hambuger_search group non-checkable, and non-exclusive within
        // that group.
        navigationView.getMenu().setGroupCheckable(R.id.hambuger_search, false, false);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after onCreate lets the toggle icon match the drawer state restored with the
        // activity. It is skipped if setupDrawer never assigned the toggle.
        if (drawerToggle != null)
            drawerToggle.syncState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header and menu on every resume so they pick up login or logout changes
        // made on other screens. This is skipped until setupDrawer has found the navigation view.
        if (navigationView != null) {
            updateHeaderView();
            updateMenuState();
            updateCreditUsageVisibility();
        }
    }

    /**
     * Returns an empty name until setCurrentScreen has been called.
     */
    private String getCurrentScreenName() {
        return currentScreenName;
    }
}
