package com.valrilix.app.fragment.timeslot;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
        parameters = 0
)
public final class PlaceholderTimeSlot extends TimeSlotOption {
    private final String label;

    public PlaceholderTimeSlot(String label) {
        // The 64 and null are passed to the superclass constructor as they stand.
        super("", "", -1L, -1L, -1L, Integer.valueOf(-1), false, 64, null);
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    /**
     * copy builds a new placeholder from the label alone, since every other value is fixed by the
     * constructor.
     */
    @Override
    public PlaceholderTimeSlot copy() {
        return new PlaceholderTimeSlot(this.label);
    }
}
