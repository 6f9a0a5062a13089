package com.valrilix.app.utils;

/**
 * One amenity of the nearby screen's menu: the menu item's view id, its icons when selected and
 * unselected, its title and the category sent to the places look-up.
 */
public class NearbyAmenity {

    private final int viewId;
    private final int selectedIcon;
    private final int unselectedIcon;
    private final String title;
    private final String searchType;

    public NearbyAmenity(int viewId, int selectedIcon, int unselectedIcon, String title, String searchType) {
        this.viewId = viewId;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
        this.title = title;
        this.searchType = searchType;
    }

    public int getViewId() {
        return viewId;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public int getUnselectedIcon() {
        return unselectedIcon;
    }

    public String getTitle() {
        return title;
    }

    public String getSearchType() {
        return searchType;
    }
}
