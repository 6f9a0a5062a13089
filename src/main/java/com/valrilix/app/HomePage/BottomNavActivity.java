/*
 * Hosts the home screen: a bottom navigation bar, a search button and a left drawer around one
 * content frame. Bar taps and navigateToPage both reach onNavigationItemSelected, which passes a
 * page key ("HP", "RECENT_ACTIVITY", "SHORTLIST" or "PROFILE") to the presenter, while openPage
 * and showProfile build a page through showPage. The home fragment sits in the back stack entry
 * named "root_fragment", and any other page is added above it after popping back to that entry.
 * The started flag is set in onStart and cleared in onStop, and it gates re-adding the root. Back
 * presses lead non-home pages back to home through the bar. When the V2 home page is switched on,
 * onCreate forwards the launch to HomePageActivity instead.
 */
package com.valrilix.app.HomePage;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valrilix.app.R;
import com.valrilix.app.activity.FragmentHost;
import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.activity.NavigationDrawerActivity;
import com.valrilix.app.factory.trackingConstants.TrackingEvent;
import com.valrilix.app.homepage_v2.HomePageActivity;
import com.valrilix.app.homepage_v2.utils.HomePageUtils;
import com.valrilix.app.model.PageIdentifierModel;
import com.valrilix.app.mvp.base.BaseMvpFragment;
import com.valrilix.app.profile.ProfileFragment;
import com.valrilix.app.shortlist.ShortlistFragment;
import com.valrilix.app.ui.BottomNavigationBehavior;
import com.valrilix.app.ui.BottomNavigationSearchFabBehavior;
import com.valrilix.app.ui.BottomNavigationUtils;
import com.valrilix.app.utils.AppUtils2;

import java.io.Serializable;
import java.util.HashMap;

public class BottomNavActivity extends NavigationDrawerActivity<HomePagePresenter2>
        implements HomePageView,
        BottomNavigationView.OnNavigationItemSelectedListener,
        HomeCallbacks{
    /**
     * Toolbar search box, looked up in onCreate; showSearchBox uses it without a null check, so it
     * must exist in the layout before openSearch or showToolbarTitle runs.
     */
    private View searchBox;
    /**
     * Set in onResume and cleared in onStop.
     */
    public boolean resumed;
    /**
     * Starts true because onCreate calls showPage("HP") before onStart runs; showRootFragment
     * skips its work while this is false, that is from onStop until the next onStart.
     */
    private boolean started = true;
    /**
     * Name handed to FragmentHost.createFragment when the RECENT_ACTIVITY page is built; it stays
     * "Search" unless setCurrentPageName has changed it first.
     */
    private String currentPageName = "Search";

    @Override
    public void onHomeLoaded() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With the V2 home page on, the same launch is forwarded to HomePageActivity with this
        // intent's flags and this activity is finished.
        if (HomePageUtils.isHomePageVersionV2()) {
            HomePageActivity.startWithFlags(this, getIntent().getFlags());
            finish();
        }

        setupHamburgerMenu();

        searchBox = findViewById(R.id.toolbar_search_box);
        // Puts the home fragment in place as the root back stack entry; this works before onStart
        // only because started begins true.
        showPage("HP");
        // Keeps the soft keyboard hidden when the window first shows, even though the toolbar
        // holds a search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void setupHamburgerMenu() {
        ImageView imgHamburger = (ImageView)findViewById(R.id.hamburgerMenu);
        if(imgHamburger != null) {
            imgHamburger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleDrawer();
                }
            });
        }
    }

    /**
     * Builds the fragment for a page key and shows it. Only home turns the scroll behaviours of
     * the bar and the search button on. Every key then hides the bar and shows the search button.
     * Home goes through showRootFragment and the other pages through addFragmentToBackStack. An
     * unknown key leaves the fragment null, so both of those return at once, but the bar and
     * button changes still apply. Example: "SHORTLIST" disables the behaviours, builds a
     * ShortlistFragment and stacks it above home under the tag "SHORTLIST".
     */
    private void showPage(String currentPage) {
        Fragment fListView = null;

        switch (currentPage) {
            case "HP": {
                fListView = HomeFragment.newInstance();
                setBottomNavBehaviorsEnabled(true);
                break;
            }
            case "PROFILE": {
                setBottomNavBehaviorsEnabled(false);
                // The profile page receives this activity's launch extras, which may be null.
                fListView = ProfileFragment.newInstance(getIntent().getExtras());
                break;
            }

            case "SHORTLIST":{
                setBottomNavBehaviorsEnabled(false);
                PageIdentifierModel pageModel = new PageIdentifierModel();
                fListView = ShortlistFragment.newInstance(3, pageModel);
                break;
            }

            case "RECENT_ACTIVITY":{
                setBottomNavBehaviorsEnabled(false);
                // This page is built from currentPageName, not from the key, so the fragment
                // depends on what setCurrentPageName last stored.
                fListView = FragmentHost.createFragment(currentPageName);
                break;
            }

            default:
                break;
        }

        hideBottomNav();
        showSearchFab();

        if (currentPage.equals("HP")) {
            showRootFragment(fListView, currentPage);
        } else {
            addFragmentToBackStack(fListView, currentPage);
        }
    }

    /**
     * Shows a non-home page above the root entry. popBackStack with flag 0 removes every entry
     * above "root_fragment" but keeps that entry, and the add is queued after the pop, so at most
     * one page sits on top of home. The page's entry has no name, so the next pop to the root
     * clears it. A null fragment changes nothing. If either call throws IllegalStateException, the
     * stack trace is printed and the page is not shown.
     */
    private void addFragmentToBackStack(Fragment newFragment, String pageTag) {
        if(newFragment == null) {
            return;
        }

        try {
            getSupportFragmentManager().popBackStack("root_fragment", 0);

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.content_frame, newFragment, pageTag)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
        }
    }

    private void hideBottomNav() {
        View view = findViewById(R.id.bottom_nav_frame);
        if(view != null) {
            ViewPropertyAnimatorCompat moveAnimator = ViewCompat.animate(view);
            moveAnimator.setDuration(250);
            moveAnimator.setInterpolator(new LinearOutSlowInInterpolator());

            // The cast assumes the bar frame is a direct child of a CoordinatorLayout; the hiding
            // itself is left to its BottomNavigationBehavior, if one is attached.
            CoordinatorLayout.LayoutParams params =
                    (CoordinatorLayout.LayoutParams)view.getLayoutParams();
            if (null == params) {
                return;
            }
            BottomNavigationBehavior behavior = (BottomNavigationBehavior)params.getBehavior();
            if (null != behavior) {
                behavior.hide(view, false);
            }
        }
    }

    /**
     * Shows the search button through its BottomNavigationSearchFabBehavior; a missing view,
     * missing layout params or missing behaviour just skips the call.
     */
    private void showSearchFab() {
        FloatingActionButton searchFab = (FloatingActionButton) findViewById(R.id.fab_search);
        if (searchFab != null) {
            CoordinatorLayout.LayoutParams params =
                    (CoordinatorLayout.LayoutParams) searchFab.getLayoutParams();
            if (null != params) {
                BottomNavigationSearchFabBehavior behavior = (BottomNavigationSearchFabBehavior) params.getBehavior();
                if (null != behavior) {
                    behavior.show(searchFab, true);
                }
            }
        }
    }

    /**
     * Shows home as the root page and does nothing for a null fragment or after onStop.
     * popBackStackImmediate drops every entry above "root_fragment" at once, so the count read
     * next is current. Example: on first launch the count is 0, so the fragment is added under its
     * tag and recorded as "root_fragment". When home is chosen later from Profile, the pop leaves
     * 1 entry, so the new fragment is dropped and the existing "HP" fragment is refreshed instead.
     */
    private void showRootFragment(final Fragment fragment, final String tag) {
        if (fragment == null || !started) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStackImmediate("root_fragment", 0);
        if (fragmentManager.getBackStackEntryCount() == 0) {
            fragmentManager.beginTransaction()
                    .add(R.id.content_frame, fragment, tag)
                    .addToBackStack("root_fragment")
                    .commitAllowingStateLoss();

        } else {
            Fragment homeFragment = fragmentManager.findFragmentByTag("HP");
            if(homeFragment != null && homeFragment instanceof HomeFragment) {
                ((HomeFragment)homeFragment).refreshHome();
            }
        }
    }

    /**
     * Turns the scroll behaviours of the bar and the search button on or off together. Unlike the
     * other helpers, it uses both views without null checks, so both must be in the layout.
     */
    private void setBottomNavBehaviorsEnabled(boolean enable) {
        View bottomNavView = findViewById(R.id.bottom_nav_frame);
        View searchFab = findViewById(R.id.fab_search);
        CoordinatorLayout.LayoutParams bottomNavLayoutParams = (CoordinatorLayout.LayoutParams)bottomNavView.getLayoutParams();
        CoordinatorLayout.LayoutParams fabLayoutParams = (CoordinatorLayout.LayoutParams)searchFab.getLayoutParams();

        if(null != bottomNavLayoutParams) {
            BottomNavigationBehavior behavior = (BottomNavigationBehavior) bottomNavLayoutParams.getBehavior();
            if (null != behavior) behavior.setEnabled(enable);
        }

        if(null != fabLayoutParams) {
            BottomNavigationSearchFabBehavior behavior = (BottomNavigationSearchFabBehavior) fabLayoutParams.getBehavior();
            if (null != behavior) behavior.setEnabled(enable);
        }
    }

    /**
     * Swaps the search box for a plain toolbar title.
     */
    private void showToolbarTitle(String title) {
        showSearchBox(false);
        updateToolbarText(title);
    }

    private void showSearchBox(boolean isVisible) {
        int visibility = View.GONE;

        if (isVisible) {
            visibility = View.VISIBLE;
        }

        searchBox.setVisibility(visibility);
    }

   /**
    * Selecting the item in code also fires onNavigationItemSelected, so this takes the same
    * presenter path as a tap. Ids of 0 or less, as returned for unknown pages, are ignored.
    */
   private void selectBottomNavItem(int menuItemID) {
       BottomNavigationView bottomNavigationView =
               (BottomNavigationView) findViewById(R.id.bottom_nav_bar);

       if(null != bottomNavigationView && menuItemID > 0) {
           bottomNavigationView.setSelectedItemId(menuItemID);
       }
   }

   /**
    * Maps a page key to its bar item id. It returns 0 when the key matches none of the four cases,
    * and matching is case-sensitive, so "hp" gives 0.
    */
   private int getMenuIdForPage(String pageName) {
        int menuID = 0;
        if(!AppUtils2.isNullOrEmpty(pageName)) {
            switch (pageName) {
                case "HP":
                    menuID = R.id.bottom_nav_home;
                    break;

                case "RECENT_ACTIVITY":
                    menuID = R.id.bottom_nav_recent_activity;
                    break;

                case "PROFILE":
                    menuID = R.id.bottom_nav_profile;
                    break;

                case "SHORTLIST":
                    menuID = R.id.bottom_nav_shortlist;
            }
        }

        return menuID;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing started here turns later showRootFragment calls into no-ops until onStart runs
        // again.
        started = false;
        resumed = false;
    }



    /**
     * Makes this activity the item listener of the bar and the click listener of the search
     * button, so both feed onNavigationItemSelected and onClick. Shift mode is turned off on the
     * bar, and the bar view is used without a null check.
     */
    @Override
    public void setupBottomNav() {
        BottomNavigationView bottomNavigationView =
                (BottomNavigationView) findViewById(R.id.bottom_nav_bar);

        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        bottomNavigationView.getSelectedItemId();
        BottomNavigationUtils.disableShiftMode(bottomNavigationView);

        View fabSearch = findViewById(R.id.fab_search);
        if(null != fabSearch) {
            fabSearch.setOnClickListener(this);
        }
    }

    /**
     * Returns an empty array, so onSavedStateRestored registers no click listeners.
     */
    private int[] getBottomNavItemIds(){
        return new int[] {};
    }

    /**
     * Returning true lets the bar mark the tapped item as selected, while false for any other id
     * leaves the selection as it was. Profile goes to onProfileClicked instead of onPageSelected,
     * unlike the other three items.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.bottom_nav_home:
                getPresenter().onPageSelected("HP");
                return true;

            case R.id.bottom_nav_recent_activity:
                getPresenter().onPageSelected("RECENT_ACTIVITY");
                return true;

            case R.id.bottom_nav_shortlist:
                getPresenter().onPageSelected("SHORTLIST");
                return true;

            case R.id.bottom_nav_profile:
                getPresenter().onProfileClicked();
                return true;

            default:
                return false;
        }
    }

    /**
     * Closes the left drawer if it is open. Otherwise it opens it and also closes an open right
     * drawer.
     */
    @Override
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            drawerLayout.openDrawer(Gravity.LEFT);
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }

        }
    }

    @Override
    public void onPageVisibilityChanged(String pageName) {
        // The tag lookup finds the home fragment even when another page has been added above it,
        // since pages are added rather than replaced.
        if ("HP".equalsIgnoreCase(pageName)) {
            Fragment genericListFragment = getSupportFragmentManager().findFragmentByTag("HP");
            if (genericListFragment instanceof HomeFragment) {
                ((HomeFragment) genericListFragment).updateListenersOnEvent(TrackingEvent.ON_RESUME);
            }
        } else if (getCurrentFragment() instanceof HomeFragment) {
            // The fragment in content_frame gets ON_PAUSE only when another page became visible.
            ((HomeFragment)getCurrentFragment()).updateListenersOnEvent(TrackingEvent.ON_PAUSE);
        }
    }

    /**
     * findFragmentById returns the most recently added fragment still in content_frame, so with a
     * page stacked above home the result is that page. It returns null if the frame holds no
     * fragment.
     */
    public Fragment getCurrentFragment() {
        Fragment fragment = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            fragment = fragmentManager.findFragmentById(R.id.content_frame);
        }
        return fragment;
    }

    /**
     * The tag is the page key passed to the add, for example "PROFILE", which lets onBackPressed
     * tell home apart from the other pages. It is null when no fragment is shown.
     */
    @Override
    public String getCurrentPageTag() {
        String pageName = null;
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            pageName = fragment.getTag();
        }
        return pageName;
    }

    @Override
    public void setupToolbar2(Toolbar mToolbar) {

    }

    /**
     * Builds the model with the context from ValriLix.getInstance() and wraps it in a new
     * presenter through HomePageInjector.
     */
    @Override
    protected HomePagePresenter2 createPresenter() {
        return HomePageInjector.createPresenter(HomePageInjector.createModel(ValriLix.getInstance()));
    }

    /**
     * Does not build the page itself: it selects the matching bar item, whose listener asks the
     * presenter. Example: "PROFILE" selects bottom_nav_profile, which leads to onProfileClicked,
     * while an unknown key does nothing.
     */
    @Override
    public void navigateToPage(String pageName) {
        if(!AppUtils2.isNullOrEmpty(pageName)) {
            int menuID = getMenuIdForPage(pageName);
            if(menuID > 0) {
                selectBottomNavItem(menuID);
            }
        }
    }

    /**
     * After state is restored, re-attaches this activity as click listener for the ids from
     * getBottomNavItemIds.
     */
    @Override
    public void onSavedStateRestored(Bundle bundle) {
        super.onSavedStateRestored(bundle);
        int[] ids = getBottomNavItemIds();
        for(int id : ids){
            setClickListenerById(id, this);
        }


    }

    private void setClickListenerById(int id, View.OnClickListener clickListener) {
        View view = findViewById(id);
        if(null != view) {
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * Only the fragment on top of content_frame is asked, and only if it implements
     * HomePageRefreshListener.
     */
    @Override
    public void refreshCurrentFragment() {
        Fragment fragment = getCurrentFragment();
        if(null != fragment && fragment instanceof HomePageRefreshListener) {
            ((HomePageRefreshListener)fragment).onRefreshRequested();
        }

    }

    @Override
    public void refreshHomePage() {

    }

    /**
     * Asks the presenter to open the home tab. Then, when the "HP" fragment reports a seller user
     * type (matched ignoring case), it refreshes that fragment's seller view. The cast holds
     * because showPage tags only HomeFragment instances with "HP".
     */
    @Override
    protected void openHomePage() {
        getPresenter().openHomeTab();
        final HomeFragment genericListFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HP");
        if (genericListFragment != null && "SELLER".equalsIgnoreCase(genericListFragment.getUserType())) {
            genericListFragment.refreshSellerView();
        }

    }

    /**
     * Home shows the search box, and the other three pages hide it and show searchModel as the
     * toolbar title; any other key changes nothing. A null pageName throws NullPointerException
     * from the string switch.
     */
    @Override
    public void openSearch(String pageName, String searchModel) {
        switch (pageName) {
            case "HP": {
                showSearchBox(true);
                break;
            }
            case "RECENT_ACTIVITY":
            case "PROFILE":
            case "SHORTLIST":{
                showToolbarTitle(searchModel);
                break;
            }
        }
    }

    @Override
    public void openPage(String currentPage) {
        showPage(currentPage);
    }

    @Override
    public void refreshDisclaimerWidget() {
    }

    /**
     * Handles back in order of priority. With a "verification" fragment present, only the drawer
     * lock is reset and nothing is popped. Otherwise an open left drawer is closed. Otherwise the
     * tag of the top fragment decides: on home, the HomeFragment handles back if it can, and if
     * not the activity finishes; any other page goes back through navigateToPage("HP"); with no
     * tag the default handling runs. Example: on Shortlist, back selects the home item, which asks
     * the presenter for "HP".
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("verification");
        if (fragment != null) {
            resetDrawerLock();
        } else {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                String currentPage = getCurrentPageTag();
                if(!AppUtils2.isNullOrEmpty(currentPage)) {
                    if(currentPage.equalsIgnoreCase("HP")) {
                        Fragment homeFragment = getSupportFragmentManager().findFragmentByTag("HP");
                        if(null != homeFragment && homeFragment instanceof HomeFragment) {
                            HomeFragment homeFrag = (HomeFragment)homeFragment;
                            if(homeFrag.canHandleBack()) {
                                homeFrag.handleBack();
                            } else {
                                finish();
                            }
                        }
                    } else {
                        navigateToPage("HP");
                    }
                } else {
                    super.onBackPressed();
                }
            }
        }

    }

    @Override
    protected void openViewProfile(){
        getPresenter().openProfile();
    }

    @Override
    protected void openShortlist() {
        getPresenter().openShortlist();
    }

    /**
     * Starts clazz with FLAG_ACTIVITY_TASK_ON_HOME as its only flag, puts a null string under the
     * "SEARCH_FORM_V2_RES_COM" extra, and applies the "fadein" transition.
     */
    @Override
    public void startActivityWithFade(Class clazz) {
        Intent intent = new Intent(this, clazz)
                .setFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        Bundle bundle = new Bundle();
        bundle.putString("SEARCH_FORM_V2_RES_COM", null);
        intent.putExtras(bundle);
        startActivity(intent);
        AppUtils2.overrideTransition(this, "fadein");
    }

    @Override
    protected void openActivityLog() {
        getPresenter().openRecentActivity();
    }

    @Override
    public void showMessage(String userTypeHeader){
        // Retitles the drawer's Home item: "SELLER" in any case gets the seller home title, and
        // any other value, including null, gets the plain one.
        MenuItem homeItem = navigationView.getMenu().findItem(R.id.hambuger_tv_Home);
        if (homeItem != null) {
            if("SELLER".equalsIgnoreCase(userTypeHeader)){
                homeItem.setTitle(R.string.nav_hamburger_seller_home);
            }else{
                homeItem.setTitle(R.string.nav_hamburger_home);
            }
        }
    }

    @Override
    public int getHomeScreenId() {
        return R.id.container;
    }

    /**
     * The counts are not read; receiving them just triggers openActivityLog, which asks the
     * presenter to open recent activity.
     */
    @Override
    public void showSectionCounts(HashMap<String, Serializable> sectionCounts) {
        openActivityLog();
    }

    /** Nothing is shown while the drawer header loads; hideProgress refreshes it once loaded. */
    @Override
    public void showProgress() {
    }

    @Override
    public boolean isPageActive(String pageTag) {
        return getPresenter().isCurrentPage(pageTag);
    }

    /**
     * Stores the name used the next time showPage builds the RECENT_ACTIVITY page.
     */
    public void setCurrentPageName(String fragTag) {
        currentPageName = fragTag;
    }

    @Override
    public void showProfile() {
        showPage("PROFILE");
    }

    /**
     * The search button goes to the presenter; every other view id is left to the superclass
     * handler.
     */
    @Override
    public void onClick(View view) {
        int viewID = view.getId();

        switch (viewID) {
            case R.id.fab_search:
            {
                getPresenter().onSearchClicked();
            }
            break;

            default:
                super.onClick(view);
        }
    }
}
