package com.valrilix.app.HomePage;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Section counts arrive as a map keyed by section name.
 */
public interface HomePageView2 {

    void showError(String errorMessage);

    void showSnackbar(String message, int duration);

    boolean isPageActive(String tag);

    void showProgress();

    void hideProgress();

    void showSectionCounts(HashMap<String, Serializable> countHashMap);

    /** Marks the page shown (its name and its menu item) as the current one. */
    void setSelectedNavItem(String screenName, int menuId);

    void setToolbarTitle(String title);
}
