package com.valrilix.app.activity;

/**
 * The recent-activity page of the home screen for devices without Google Play services: the
 * activity-log host opened on the named page (for example "Searches").
 */
public class SearchHistoryFragment extends FragmentHost {

    public static SearchHistoryFragment newInstance(String pageName) {
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        fragment.setArguments(pageArguments(pageName));
        return fragment;
    }
}
