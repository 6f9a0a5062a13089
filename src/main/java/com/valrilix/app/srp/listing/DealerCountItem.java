/*
 * Builds a tab title from the size of the inherited item collection and reports a fixed type code
 * of 1.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.Collection;

@StabilityInferred(parameters = 0)
public final class DealerCountItem extends BaseListItem {
    @Override
    public String computeTitle() {
        Collection collection = getItems();
        String s;
        // A null or empty collection yields "0 Dealer"; a collection of three items yields "3
        // Dealers".
        if (collection == null || collection.isEmpty()) {
            s = "0 Dealer";
        } else {
            s = getItems().size() + " Dealers";
        }
        return s;
    }

    @Override
    public int computeType() {
        return 1;
    }
}
