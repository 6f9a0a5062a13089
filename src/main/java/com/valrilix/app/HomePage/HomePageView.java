package com.valrilix.app.HomePage;

import com.valrilix.app.mvp.view.BaseView;

/**
 * Page names exchanged through this view are "HP", "PROFILE", "SHORTLIST" and "RECENT_ACTIVITY".
 */
public interface HomePageView extends BaseView {

    void setupBottomNav();

    void showProfile();

    void onPageVisibilityChanged(String pageName);

    void navigateToPage(String pageName);

    void refreshCurrentFragment();

    void openPage(String currentPage);

    String getCurrentPageTag();

    void startActivityWithFade(Class clazz);
}
