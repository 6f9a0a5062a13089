/*
 * Pages the hide/unhide tabs, making one fragment for each tab item and using that item's title as
 * the page title. The item's type picks the fragment: 1 yields a NegationFragment from a
 * DealerCountItem, 2 an UnhideNegationFragment from a ProjectNegation, and any other value an
 * UnhidePropertiesFragment from a ProjectItem.
 */
package com.valrilix.app.srp.v2.hideunhide;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valrilix.app.srp.listing.BaseListItem;
import com.valrilix.app.srp.listing.DealerCountItem;
import com.valrilix.app.srp.listing.ProjectItem;
import com.valrilix.app.srp.listing.ProjectNegation;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class HideUnhideTabsAdapter extends FragmentPagerAdapter {
    private final List<BaseListItem> tabs;

    public HideUnhideTabsAdapter(FragmentManager manager, List<BaseListItem> tabs) {
        super(manager);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // The cast must match the type code, so an item reporting type 1 that is not a
        // DealerCountItem throws ClassCastException.
        if (tabs.get(position).getType() == 1) {
            fragment = NegationFragment.Factory.newInstance((DealerCountItem) tabs.get(position));
        } else {
            if (tabs.get(position).getType() == 2) {
                fragment = UnhideNegationFragment.Factory.newInstance((ProjectNegation) tabs.get(position));
            } else {
                // Every type other than 1 and 2 lands here, so such an item must be a ProjectItem
                // or the cast fails.
                fragment = UnhidePropertiesFragment.Factory.newInstance((ProjectItem) tabs.get(position));
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        int i;
        // A null list reports zero pages, so the pager asks for no items. getItem and getPageTitle
        // index the list without a null check.
        if (tabs != null) {
            i = tabs.size();
        } else {
            i = 0;
        }
        return i;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
