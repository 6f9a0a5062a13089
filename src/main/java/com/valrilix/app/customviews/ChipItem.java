/*
 * Serializable chip model that pairs a label with a checked flag; the flag can be read and changed
 * after construction, and being Serializable lets the item go into a Bundle or an Intent extra.
 */
package com.valrilix.app.customviews;

import androidx.compose.runtime.internal.StabilityInferred;

import java.io.Serializable;

@StabilityInferred(parameters = 0)
public final class ChipItem implements Serializable {
    private String label;
    private boolean checked;

    public ChipItem(String label, boolean checked) {
        this.label = label;
        this.checked = checked;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }
}
