package com.valrilix.app.annotations.rules;

import android.view.View;

/**
 * One check on one form view, with the message to show when the view's value fails it.
 */
public abstract class ValidationRule<T extends View> {

    private final String message;

    protected ValidationRule(String message) {
        this.message = message;
    }

    /** True when the view's current value passes the check. */
    public abstract boolean isValid(T view);

    public String getMessage() {
        return message;
    }

    public String getFailureMessage() {
        return message;
    }
}
