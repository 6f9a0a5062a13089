package com.valrilix.app.utils;

import com.valrilix.app.R;
import com.valrilix.app.searchform.bedrooms.BedroomSelectionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Bedroom options of the watch search form. The values are the phone's bedroom_num codes 1 to 5,
 * "5" standing for 5 and more (AppConstants.BHK_COUNT_LABELS). Each call returns new, unselected
 * items.
 */
public final class BedroomSelectionData {

    private BedroomSelectionData() {
    }

    public static List<BedroomSelectionItem> getBedroomSelectionItems() {
        List<BedroomSelectionItem> items = new ArrayList<>();
        items.add(new BedroomSelectionItem(R.string.watch_bedroom_1, "1"));
        items.add(new BedroomSelectionItem(R.string.watch_bedroom_2, "2"));
        items.add(new BedroomSelectionItem(R.string.watch_bedroom_3, "3"));
        items.add(new BedroomSelectionItem(R.string.watch_bedroom_4, "4"));
        items.add(new BedroomSelectionItem(R.string.watch_bedroom_5, "5"));
        return items;
    }
}
