/*
 * Gives the view pager one tab for each prop-type filter in the response, counting and titling
 * tabs from the filter list. At construction it finds the tab and bhk entry that the server marked
 * as selected. That tab gets a fragment holding the full response and both indexes, so it can show
 * projects at once. The other tabs get a fragment holding only their own PropTypeFilter and the
 * lastUpdated text, and those fragments fetch their own projects.
 */
package com.valrilix.app.trendingprojects;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class TrendingProjectsPagerAdapter extends FragmentStatePagerAdapter {
    TrendingProjectsResponse data;
    private String restUrl;
    private int selectedBhkPosition;
    private int selectedPropTypePosition;

    public TrendingProjectsPagerAdapter(FragmentManager fm, TrendingProjectsResponse trendingProjectsData, String restURL) {
        super(fm);
        this.data = trendingProjectsData;
        this.restUrl = restURL;
        initSelection();
    }

    private void initSelection() {
        // With no filters object, both indexes stay 0.
        TrendingProjectsResponse.TrendingProjectFilterSet trendingProjectFilterSet = data.getFilters();
        if (trendingProjectFilterSet == null) {
            return;
        }
        ArrayList<TrendingProjectsResponse.PropTypeFilter> filterList = trendingProjectFilterSet.getFilterList();
        String propType = null, bhk = null;
        // Both lookups below ignore case. If nothing matches, an index keeps its earlier value,
        // which is 0 at construction.
        if (trendingProjectFilterSet.getSelectedFilter() != null) {
            propType = trendingProjectFilterSet.getSelectedFilter().getPropType();
            bhk = trendingProjectFilterSet.getSelectedFilter().getBhk();
        }
        if (!TextUtils.isEmpty(propType)) {

            if (filterList != null && filterList.size() > 0) {
                for (int i = 0; i < filterList.size(); i++) {
                    if (propType.equalsIgnoreCase(filterList.get(i).getPropType())) {
                        selectedPropTypePosition = i;
                        break;
                    }
                }

                if (TextUtils.isEmpty(bhk)) {
                    return;
                }

                // The bhk lookup searches only the prop type matched above. For example, if the
                // selected proptype matches tab 1 and its bhk matches that tab's third entry, the
                // result is tab 1 and bhk 2.
                ArrayList<TrendingProjectsResponse.BhkFilter> bhkFilter = filterList.get(selectedPropTypePosition).getBhkFilters();

                for (int j = 0; j < bhkFilter.size(); j++) {
                    if (bhk.equalsIgnoreCase(bhkFilter.get(j).getBhk())) {
                        selectedBhkPosition = j;
                        break;
                    }
                }
            }
        } else {
            selectedPropTypePosition = 0;
            selectedBhkPosition = 0;
        }
    }


    @Override
    public int getCount() {
        if (data.getFilters() != null) {
            if (data.getFilters().getFilterList() != null) {
                return data.getFilters().getFilterList().size();
            }
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Only the selected tab gets the full response and both selection indexes. Each other
        // position gets its own filter entry and the shared lastUpdated text.
        if (position == selectedPropTypePosition) {
            fragment = TrendingProjectsPagerFragment.newInstanceWithData(restUrl, data, selectedPropTypePosition, selectedBhkPosition);
        } else if (data != null && data.getFilters() != null && data.getFilters().getFilterList() != null && data.getFilters().getFilterList().size() >= position) {
            fragment = TrendingProjectsPagerFragment.newInstanceWithFilter(restUrl, data.getFilters().getFilterList().get(position), position, data.getLastUpdated());
        }
        return fragment;
    }

    /**
     * Index of the tab found by initSelection, used as the tab to open first.
     */
    public int getSelectedPosition() {
        return selectedPropTypePosition;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title is the filter's propTypeLabel.
        return data.getFilters().getFilterList().get(position).getPropTypeLabel();
    }
}
