/*
 * Shows a toolbar and a tab strip above a ViewPager of activity-history pages. onCreate sets the
 * guest flag first, because initTabTitles picks five titles for a logged-in user and two in guest
 * mode from it. styleTabs stores the strip's tab container and colours the first tab as selected,
 * and onPageSelected recolours the tabs from that same container on each page change. Back and Up
 * can be routed to the current ActionableFragment to cancel its selection when
 * setBackInterceptEnabled(true) is set, and the delete menu item calls that fragment's
 * deleteSelected.
 */
package com.valrilix.app.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.valrilix.app.R;
import com.valrilix.app.fragment.ActionableFragment;
import com.valrilix.app.utils.AppUtils2;

import java.util.HashMap;
import java.util.Map;

public class ActivityLogActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener{

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    /**
     * Default toolbar title, set in setupToolbar and restored by resetTitle after updateTitle
     * replaces it.
     */
    private final String title = "Recent Activity";
    /**
     * While true, Back and Up cancel the current fragment's selection instead of closing the
     * screen.
     */
    private boolean backInterceptEnabled = false;
    /**
     * Fragment that was current before the latest page change; onPageSelected cancels its
     * selection when the user moves away.
     */
    private Fragment currentFragment;
    private boolean guestMode = false;
    /**
     * Assigned in onCreateOptionsMenu; setDeleteVisible must only be called after the menu has
     * been created.
     */
    private Menu menu;

    /**
     * Maps a tab index to its title; filled by initTabTitles.
     */
    Map<Integer, String> tabTitles;

    private LinearLayout tabContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        setupToolbar();

        // Must run before initTabTitles, which chooses the title set from this flag.
        guestMode = !AppUtils2.isUserLoggedIn(this);

        initTabTitles();
        pagerAdapter = new ActivityPagerAdapter(this, getSupportFragmentManager());
        viewPager = (ViewPager)findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tab_indicator);
        tabs.setShouldExpand(true);
        tabs.setViewPager(viewPager);
        tabs.setOnPageChangeListener(this);

        styleTabs(tabs);

    }

    /**
     * Expects the strip's first child to be a LinearLayout that holds one TextView per tab. Tab 0
     * starts white as the selected tab and the rest light blue. The container is kept for
     * onPageSelected.
     */
    private void styleTabs(PagerSlidingTabStrip tabs) {

        tabContainer = (LinearLayout)tabs.getChildAt(0);

        for(int i=0; i< tabContainer.getChildCount(); i++) {

            TextView tab = (TextView)tabContainer.getChildAt(i);

            if(i==0) {
                tab.setTextColor(getResources().getColor(R.color.white));
            }
            else {
                tab.setTextColor(getResources().getColor(R.color.material_blue_300));
            }

            // Padding is in pixels: 25 left and right, none top or bottom.
            tab.setPadding(25, 0, 25, 0);

        }

    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!= null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initTabTitles(){

        tabTitles = new HashMap<Integer, String>();

        if(guestMode){
            tabTitles.put(0, "Contacted Properties");
            tabTitles.put(1, "Contacted Projects");
        }
        else {
            tabTitles.put(0, "Searches");
            tabTitles.put(1, "Properties Viewed");
            tabTitles.put(2, "Projects Viewed");
            tabTitles.put(3, "Contacted Properties");
            tabTitles.put(4, "Contacted Projects");
        }

}

    public void updateTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void resetTitle() {
        getSupportActionBar().setTitle(this.title);
    }

    public void setDeleteVisible(boolean visible) {
        this.menu.findItem(R.id.delete).setVisible(visible);
    }

    public void setBackInterceptEnabled(boolean enabled) {
        this.backInterceptEnabled = enabled;
    }

    @Override
    public void onBackPressed() {
        if(backInterceptEnabled && getCurrentFragment()!= null && getCurrentFragment() instanceof ActionableFragment) {
            ((ActionableFragment)getCurrentFragment()).cancelSelection();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Asks the pager's adapter for the fragment at the current item index.
     */
    private Fragment getCurrentFragment(){
        int pos = viewPager.getCurrentItem();
        return ((ActivityPagerAdapter) viewPager.getAdapter()).getFragmentAt(pos);
    }

    private Fragment getFirstFragment(){
        return ((ActivityPagerAdapter) viewPager.getAdapter()).getFragmentAt(0);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves like Back: it cancels the selection when interception is on, and
                // otherwise finishes with a custom transition.
                if(backInterceptEnabled && getCurrentFragment()!= null && getCurrentFragment() instanceof ActionableFragment) {
                    ((ActionableFragment)getCurrentFragment()).cancelSelection();
                }
                else {
                    this.finish();
                    this.overridePendingTransition(R.anim.scale_to_center,R.anim.fade_out);
                }
                break;

            case R.id.delete:

                // Delete is forwarded only when the visible page is an ActionableFragment.
                if(getCurrentFragment()!= null && getCurrentFragment() instanceof ActionableFragment) {
                    ((ActionableFragment)getCurrentFragment()).deleteSelected();
                }
                break;

            default:break;
        }

        // Each case breaks here, so the superclass also sees every item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.recent_activity_toolbar_menu, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * On the first page change currentFragment is still null, so page 0 is taken as the previous
     * page. Example: moving from tab 0 to tab 2 cancels the selection on fragment 0, stores
     * fragment 2, then colours tab 2 white and tabs 0, 1, 3 and 4 blue.
     */
    @Override
    public void onPageSelected(int position) {

        if(currentFragment == null)
            currentFragment = getFirstFragment();

        if(currentFragment!= null && currentFragment instanceof ActionableFragment) {
            ((ActionableFragment)currentFragment).cancelSelection();
        }
        currentFragment = getCurrentFragment();

        for(int ix=0; ix < tabContainer.getChildCount(); ix++) {

            TextView tab = (TextView)tabContainer.getChildAt(ix);
            if(ix == position) {
                tab.setTextColor(getResources().getColor(R.color.white));
            }
            else {
                tab.setTextColor(getResources().getColor(R.color.material_blue_300));
            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
