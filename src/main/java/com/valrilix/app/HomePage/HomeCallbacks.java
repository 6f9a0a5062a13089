package com.valrilix.app.HomePage;

import androidx.appcompat.widget.Toolbar;

/**
 * Actions a home-screen component asks its host to perform, such as toolbar setup, messages,
 * search and refresh.
 */
public interface HomeCallbacks {
    void setupToolbar2(Toolbar tb);

    void showMessage(String msg);

    void openSearch(String suggestion, String searchRequestParams);

    /** A host without a filter screen ignores this. */
    default void showFilters() {
    }

    /** A host with nothing to reload ignores this. */
    default void onRefresh() {
    }

    void onHomeLoaded();

    /** Opens or closes the navigation drawer; a host without one ignores this. */
    default void toggleDrawer() {
    }

    /** A host with no home page to reload ignores this. */
    default void refreshHomePage() {
    }

    /** A host with no disclaimer widget ignores this. */
    default void refreshDisclaimerWidget() {
    }
}
