/*
 * Serializable toggle model that pairs a fixed label with an active flag that can be read and
 * changed. Unlike ChipItem, the class is not final, so it can be subclassed.
 */
package com.valrilix.app.customviews;

import androidx.compose.runtime.internal.StabilityInferred;

import java.io.Serializable;

@StabilityInferred(parameters = 0)
public class ToggleItem implements Serializable {
    private final String label;
    private boolean active;

    public ToggleItem(String label, boolean active) {
        this.label = label;
        this.active = active;
    }

    public final boolean isActive() {
        return active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }
}
