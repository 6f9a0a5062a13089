/*
 * Mutable key, value and selected flag for one filter option, each written through its own setter.
 * All of them start as null or false.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class SearchFilters {
    private String key;
    private String value;
    private boolean selected;

    public final void setValue(String value) {
        this.value = value;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
