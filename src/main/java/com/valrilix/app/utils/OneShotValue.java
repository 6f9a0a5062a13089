package com.valrilix.app.utils;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public class OneShotValue<T> {
    private final T value;
    private  boolean consumed;

    /**
     * Returns the value on the first call and null on every later one. A stored null cannot be
     * told apart from an already consumed value. getValue reads the value without consuming it.
     */
    public final T takeOnce() {
        if (this.consumed) {
            return null;
        } else {
            this.consumed = true;
            return this.value;
        }
    }

    public OneShotValue(T value) {
        this.value = value;
    }

    public final T getValue() { return this.value;}
    /** The value on the first call and null on every later one (same as takeOnce). */
    public final T getContentIfNotHandled() { return takeOnce(); }
    /** The value, without consuming it (same as getValue). */
    public final T peekContent() { return this.value; }
}
