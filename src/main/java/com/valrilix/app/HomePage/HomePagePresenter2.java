/*
 * Turns home-screen bottom-navigation and tab requests into view commands, using the page tag the
 * view reports as current. onPageSelected, onProfileClicked and onSearchClicked report a
 * BOTTOM_NAV_BAR click and then switch or refresh pages, show the profile, or start a search form
 * chosen from the model's user preference. The open methods switch tabs without tracking anything.
 * Calls assume a view is attached.
 */
package com.valrilix.app.HomePage;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.valrilix.app.activity.CommercialSearchFormsMainActivity;
import com.valrilix.app.activity.ResidentialSearchFormsMainActivity;
import com.valrilix.app.clickstream.model.CsAction;
import com.valrilix.app.clickstream.model.TrackingModel2;
import com.valrilix.app.model.UserPreferenceModel;
import com.valrilix.app.mvp.base.BasePresenter;
import com.valrilix.app.utils.AppUtils2;

public class HomePagePresenter2 extends BasePresenter<HomePageView> {

    private final HomePageModel2 model;

    HomePagePresenter2(HomePageModel2 model) {
        this.model = model;
    }

    /**
     * Compares case-insensitively with the view's current tag; a null or empty pageTag returns
     * false without asking the view.
     */
    public boolean isCurrentPage(String pageTag) {
        if (!AppUtils2.isNullOrEmpty(pageTag)) {
            return pageTag.equalsIgnoreCase(getView().getCurrentPageTag());
        }
        return false;
    }

    /**
     * Reads the current tag before notifying the view, so tracking records the page being left.
     * Choosing the page already shown refreshes it; with no current page, only the visibility
     * change is sent.
     */
    public void onPageSelected(String nextPageTag) {
        String currentPage = getView().getCurrentPageTag();

        getView().onPageVisibilityChanged(nextPageTag);
        trackBottomNavClick(currentPage, nextPageTag);
        if (!AppUtils2.isNullOrEmpty(currentPage)) {
            if (currentPage.equalsIgnoreCase(nextPageTag)) {
                getView().refreshCurrentFragment();
            } else {
                getView().openPage(nextPageTag);
            }

        }
    }

    /**
     * Here visibility changes before the current tag is read, so the source page tracked is
     * whatever the view reports after onPageVisibilityChanged.
     */
    public void onProfileClicked() {
        getView().onPageVisibilityChanged("PROFILE");
        String currentPage = getView().getCurrentPageTag();
        trackBottomNavClick(currentPage, "PROFILE");
        getView().showProfile();
    }

    public void onSearchClicked() {
        String currentPage = getView().getCurrentPageTag();
        trackBottomNavClick(currentPage, "SEARCH");
        openSearchForm();
    }

    /**
     * Sends nothing when either tag is null or empty.
     */
    private void trackBottomNavClick(String currentPageTag, String targetTag) {

        if (!AppUtils2.isNullOrEmpty(currentPageTag) && !AppUtils2.isNullOrEmpty(targetTag)) {
            sendClickEvent(currentPageTag, "CLICK", "BOTTOM_NAV_BAR", targetTag);
        }
    }

    /**
     * Joins entity to section with a dot, so BOTTOM_NAV_BAR and SEARCH give BOTTOM_NAV_BAR.SEARCH;
     * an empty entity leaves the section as is.
     */
    private void sendClickEvent(String page, String action, String section, String entity) {
        String sectionText = section + (AppUtils2.isNullOrEmpty(entity) ? "" : "." + entity);
        CsAction csAction = new CsAction.ActionBuilder(page, action)
                .withSection(sectionText).build();
        final TrackingModel2 trackingModel = new TrackingModel2(csAction);
        getView().trackClick(trackingModel);
    }

    private void openSearchForm() {
        Class nextPage = resolveSearchActivity();
        getView().startActivityWithFade(nextPage);
    }

    /**
     * Returns the commercial form only when resCom equals C ignoring case; a null preference, a
     * null resCom, R or any other value all give the residential form.
     */
    private Class resolveSearchActivity() {
        UserPreferenceModel userPreference = model.getUserPreference();
        Class page;
        if (userPreference != null) {
            String resCom = userPreference.getResCom();
            if (resCom != null) {
                if (resCom.equalsIgnoreCase("R")) {
                    page = ResidentialSearchFormsMainActivity.class;
                } else if (resCom.equalsIgnoreCase("C")) {
                    page = CommercialSearchFormsMainActivity.class;
                } else {
                    page = ResidentialSearchFormsMainActivity.class;
                }
            } else {
                page = ResidentialSearchFormsMainActivity.class;
            }
        } else {
            page = ResidentialSearchFormsMainActivity.class;
        }
        return page;
    }

    /**
     * Only sets up the bottom navigation; both bundles are ignored.
     */
    @Override
    public void onCreate(@Nullable Bundle intentExtras, @Nullable Bundle savedInstanceState) {
        getView().setupBottomNav();
    }

    public void openHomeTab() {
        getView().navigateToPage("HP");
    }

    public void openRecentActivity() {
        getView().navigateToPage("RECENT_ACTIVITY");
    }

    public void openShortlist() {
        getView().navigateToPage("SHORTLIST");
    }

    public void openProfile() {
        getView().navigateToPage("PROFILE");
    }
}
