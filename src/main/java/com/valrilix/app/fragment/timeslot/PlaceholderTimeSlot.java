/*
 * A TimeSlotOption that carries only a display label and fills every time, availability and
 * selection value with empty, -1 or false values.
 */
package com.valrilix.app.fragment.timeslot;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
        parameters = 0
)
public final class PlaceholderTimeSlot extends TimeSlotOption {
    private final String label;

    public PlaceholderTimeSlot(String label) {
        // A placeholder is never a selectable slot: no times, availability -1, not selected.
        super("", "", -1L, -1L, -1L, Integer.valueOf(-1), false);
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    @Override
    public PlaceholderTimeSlot copy() {
        // The copy keeps only the label; every other value is set again by the constructor, so
        // nothing else can differ between copies.
        return new PlaceholderTimeSlot(this.label);
    }
}
