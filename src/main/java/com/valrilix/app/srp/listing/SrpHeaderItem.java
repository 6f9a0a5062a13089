/*
 * List item with one text label, fixed at construction; ListItem receives 13.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class SrpHeaderItem extends ListItem {
    private final String label;

    public SrpHeaderItem(String label) {
        super(13);
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
