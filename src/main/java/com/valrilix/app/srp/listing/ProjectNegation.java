package com.valrilix.app.srp.listing;

import java.util.Collection;

/**
 * The hidden projects tab of the unhide screen.
 */
public final class ProjectNegation extends BaseListItem {
    @Override
    public String computeTitle() {
        Collection collection = getItems();
        if (collection == null || collection.isEmpty()) {
            return "0 Project";
        }
        return getItems().size() + " Projects";
    }

    @Override
    public int computeType() {
        // Type 2 makes the tabs adapter open an UnhideNegationFragment for this item.
        return 2;
    }
}
