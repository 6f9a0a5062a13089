package com.valrilix.app.utils;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Holds a value that take() hands out once, e.g. so a one-time event is not handled again.
 */
@StabilityInferred(parameters = 0)
public class SingleUseValue<T> {
    private final T value;
    private boolean consumed;

    public SingleUseValue(T value) {
        this.value = value;
    }

    /**
     * Gets the value if it hasn't been consumed yet.
     * Returns null if the value was already taken.
     */
    public final T take() {
        // After the first take() every later call returns null, even if the stored value itself
        // was null.
        if (consumed) {
            return null;
        } else {
            consumed = true;
            return value;
        }
    }
    /**
     * Reads the value without consuming it and ignores whether take() was called.
     */
    public final T getValue() {
        return value;
    }
}
