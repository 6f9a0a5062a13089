/*
 * Feeds a three-tab pager with query, viewed-details and webinar fragments. Each fragment gets the
 * same count labels, filters and property id, plus its own copy of the page identifier tagged with
 * a section name. instantiateItem records each live fragment in fragmentCache by position and
 * destroyItem drops it. setPrimaryItem tracks the fragment currently shown so callers can reach it
 * through getPrimaryFragment.
 */
package com.valrilix.app.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valrilix.app.fragment.QueriesFragment;
import com.valrilix.app.fragment.ViewedDetailsFragment;
import com.valrilix.app.fragment.WebinarFragment;
import com.valrilix.app.model.PageIdentifierModel;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {

    /**
     * Last fragment built by getItem; overwritten on each call.
     */
    Fragment latestFragment = null;
    /**
     * Live fragments keyed by tab position, filled in instantiateItem and cleared in destroyItem.
     */
    SparseArray<Fragment> fragmentCache = new SparseArray<Fragment>();
    private String propId;
    private String idFilter;
    private String responseFilter;
    private PageIdentifierModel pageIdentifier;
    /**
     * These three labels are passed to every tab's fragment.
     */
    private TextView queriesCount;
    private TextView viewedDetailsCount;
    private TextView webinarDetailsCount;
    private Fragment primaryFragment;

    public FragmentTabAdapter(FragmentManager fm, TextView queriesCount, TextView viewedDetailsCount, TextView webinarDetailsCount, String filter, String propId, String idFilter, PageIdentifierModel pageIdentifier) {
        super(fm);

        this.queriesCount=queriesCount;
        this.viewedDetailsCount=viewedDetailsCount;
        this.webinarDetailsCount=webinarDetailsCount;
        responseFilter=filter;
        this.idFilter=idFilter;
        this.propId=propId;
        this.pageIdentifier=pageIdentifier;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is dropped before the base class destroys the fragment, so the cache holds
        // only fragments the pager still keeps.
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Creates a new fragment each time with its own copy of the page identifier (custom data
     * still shared), so each tab keeps its own section name.
     */
    @Override
    public Fragment getItem(int position) {
        PageIdentifierModel identifier = new PageIdentifierModel(pageIdentifier);
        identifier.setCustomData(pageIdentifier.getCustomData());
        // Only positions 0 to 2 are handled, matching getCount; any other position would return
        // whatever fragment was built last, or null.
        switch (position) {
            case 0:
                identifier.setSectionName("QUERY");
                latestFragment = new QueriesFragment(queriesCount, viewedDetailsCount, webinarDetailsCount,responseFilter,propId,idFilter,identifier);
                break;
            case 1:
                identifier.setSectionName("VIEW_DETAIL");
                latestFragment = new ViewedDetailsFragment(queriesCount, viewedDetailsCount, webinarDetailsCount,responseFilter,propId,idFilter,identifier);
                break;
            case 2:
                identifier.setSectionName("WEBINAR");
                latestFragment = new WebinarFragment(queriesCount, viewedDetailsCount, webinarDetailsCount,responseFilter,propId,idFilter,identifier);
                break;
        }
        return latestFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class returns the fragment it already has for this position, or calls getItem
        // for a new one; either instance is cached.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Reference comparison, so the field changes only when a different fragment becomes
        // primary.
        if (getPrimaryFragment() != object) {
            primaryFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getPrimaryFragment() {
        return primaryFragment;
    }

    @Override
    public int getCount() {
        // Fixed at three to match the three cases in getItem.
        return 3;
    }
}
