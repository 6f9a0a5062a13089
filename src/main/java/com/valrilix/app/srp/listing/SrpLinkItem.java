/*
 * Has the same shape as SrpInfoItem, a mutable pair of label and value strings on BaseItem. It is
 * a distinct class, so type checks tell the two apart.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class SrpLinkItem extends BaseItem {
    private String label;
    private String value;

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }
}
