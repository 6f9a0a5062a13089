/*
 * Contract between the bottom-navigation home screen and its callers, covering bar setup, page
 * opening by key, refreshes, current-tag lookups and fade launches.
 */
package com.valrilix.app.HomePage;

import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.mvp.base.BaseActivity;
import com.valrilix.app.mvp.view.BaseView;

public interface HomePageView extends BaseView {

    void setupBottomNav();

    void showProfile();

    void onPageVisibilityChanged(String pageName);

    void navigateToPage(String pageName);

    void refreshCurrentFragment();

    void openPage(String currentPage);

    String getCurrentPageTag();

    void startActivityWithFade(Class clazz);

    /** Sends a click event of the home page through the screen's tracking. */
    default void trackClick(TrackingModel2 trackingModel) {
        // An implementation that is not a BaseActivity drops the event with no error.
        if (this instanceof BaseActivity) {
            ((BaseActivity) this).sendTrackingEvent(trackingModel);
        }
    }
}
