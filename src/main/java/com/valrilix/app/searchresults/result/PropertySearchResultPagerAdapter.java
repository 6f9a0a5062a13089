/*
 * Feeds property search results to a wearable grid pager, with one row per item and one column per
 * row, each shown by a SearchResultFragment. updateItems merges pages of results into one list.
 * When the total count says more results remain, it keeps a trailing empty placeholder item the
 * user can scroll onto; the next page replaces that placeholder.
 */
package com.valrilix.app.searchresults.result;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.wearable.view.FragmentGridPagerAdapter;

import com.valrilix.app.model.wearable.PropertySearchResultWearable;

import java.util.List;

public class PropertySearchResultPagerAdapter extends FragmentGridPagerAdapter {

    private Context context;
    /**
     * Raw list of PropertySearchResultWearable. The first non-empty page passed to updateItems
     * becomes this list itself, and it is changed in place afterwards.
     */
    private List items;

    public PropertySearchResultPagerAdapter(Context context, FragmentManager fm, List items) {
        super(fm);
        this.context = context;
        this.items = items;
    }


    @Override
    public int getRowCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getColumnCount(int rowNum) {
        return 1;
    }


    @Override
    public Fragment getFragment(int row, int column) {
        // The trailing placeholder also becomes a fragment here, carrying isEmpty set to true.
        PropertySearchResultWearable property = (PropertySearchResultWearable) items.get(row);
        SearchResultFragment fragment = SearchResultFragment.newInstance(property);

        return fragment;
    }


    private PropertySearchResultWearable createEmptyItem() {
        PropertySearchResultWearable emptyProperty = new PropertySearchResultWearable();
        emptyProperty.isEmpty = true;
        return emptyProperty;
    }

    /**
     * Counts items without a trailing placeholder; for example, 10 items whose last one is empty
     * gives 9.
     */
    private int realItemCount() {
        int size = items.size();
        if(size > 0 && ((PropertySearchResultWearable) items.get(size - 1)).isEmpty) {
            return size - 1;
        }
        return size;
    }

    public void updateItems(List newItems, int count) {


        // A null or empty page changes nothing, not even the placeholder.
        if(newItems == null || newItems.size() ==0) return;

        // Worked example with count 25. A first page of 10 gets a placeholder, giving 11 items. A
        // second page of 10 makes 10 + 10 < 25, so it gets one too. A third page of 5 makes 20 + 5
        // = 25, so it gets none. newItems is changed in place, so it must be a mutable list.
        if((count > newItems.size() && items == null) ||
                (items != null && (realItemCount() + newItems.size() < count))) {
            //this mean there are more items to load
            //So we add an empty item which we show in carousel allowing user to keep scrolling
            newItems.add(createEmptyItem());
        }

        if(items == null) {
            items = newItems;

        } else {
            appendItems(newItems);
        }

        notifyDataSetChanged();
    }

    private void appendItems(List newItems) {
        if(items != null) {
            // The list is non-empty here, because updateItems only stores non-empty pages.
            PropertySearchResultWearable item = (PropertySearchResultWearable) items.get(items.size() - 1);
            if(item.isEmpty) {
                items.remove(item);
                items.addAll(newItems);
            } else {

                //No placeholder item at the end, so we just append results
                items.addAll(newItems);
            }
        }
    }
}
