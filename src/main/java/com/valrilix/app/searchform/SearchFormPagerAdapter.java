/*
 * Presents the search-form pages as a single-row grid of fragments for a Wear grid pager, one page
 * per column. It keeps the full page list from construction plus a visible subset. A property-type
 * change event, received through an Otto @Subscribe method, rebuilds the subset and calls
 * notifyDataSetChanged. Because getItemPosition always returns POSITION_NONE, the pager treats
 * every existing page as gone after a change and asks for the pages again, which lets a column
 * disappear and reappear.
 */
package com.valrilix.app.searchform;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Point;
import android.support.wearable.view.FragmentGridPagerAdapter;

import com.valrilix.app.utils.AppEvents;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchFormPagerAdapter extends FragmentGridPagerAdapter {
    /**
     * Full ordered list fixed at construction; getFragmentId indexes into it, so a page keeps the
     * same id whether or not others are hidden.
     */
    private final List<SearchFormBaseFragment> fragments;
    /**
     * Starts as the same list object as fragments; after the first event it is always a new
     * ArrayList.
     */
    private List<SearchFormBaseFragment> visibleFragments;

    public SearchFormPagerAdapter(Context ctx, FragmentManager fm, List<SearchFormBaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.visibleFragments = fragments;
    }

    private void setVisibleFragments(List<SearchFormBaseFragment> visibleFragments) {
        this.visibleFragments = visibleFragments;
        notifyDataSetChanged();
    }

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public int getColumnCount(int row) {
        return visibleFragments == null ? 0 : visibleFragments.size();
    }

    @Override
    public Fragment getFragment(int row, int column) {
        // The column maps straight into the visible list; the row is ignored because there is only
        // one.
        return visibleFragments.get(column);
    }

    @Override
    public long getFragmentId(int row, int column) {
        // Keyed by the page's place in the full list so a reused fragment stays with its own page.
        return fragments.indexOf(visibleFragments.get(column));
    }

    @Override
    public Point getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public int visibleCount() {
        return visibleFragments == null ? 0 : visibleFragments.size();
    }

    public List<SearchFormBaseFragment> getVisibleFragments() {
        return visibleFragments;
    }

    @Subscribe
    public void onPropertyTypeChanged(AppEvents.OnPropertyTypeChangedEvent event) {

        List<String> codes = event.getPropertyTypes();
        boolean allCodesAllowed = true;
        for (String code : codes) {
            // Only the codes "3" and "90" keep the flag true; the first other code ends the scan.
            if (!"3".equals(code) && !"90".equals(code)) {
                allCodesAllowed = false;
                break;
            }
        }
        // An empty list counts as not allowed and shows every page. Example: ["3","90"] hides the
        // bedroom page, while ["3","5"] or [] shows all pages.
        final boolean hasOnlyAllowedPropertyTypes = codes.size() != 0 && allCodesAllowed;

        List<SearchFormBaseFragment> newVisibleFragments = new ArrayList<>();
        if (hasOnlyAllowedPropertyTypes) {
            for (SearchFormBaseFragment f : fragments) {
                // Pages are matched by key, so every page with the bedroom-selection key is hidden
                // and the rest keep their order.
                if (!Objects.equals(f.getFragmentKey(), "KEY_FRAGMENT_BEDROOM_SELECTION")) {
                    newVisibleFragments.add(f);
                }
            }
        } else {
            newVisibleFragments.addAll(fragments);
        }

        setVisibleFragments(newVisibleFragments);
    }
}
