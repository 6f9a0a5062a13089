package com.valrilix.app.validation.form;

import android.view.View;

/**
 * A failed check of one form view: the view and the message to show for it.
 */
public class ValidationError<T extends View> {

    private final T view;
    private final String message;

    public ValidationError(T view, String message) {
        this.view = view;
        this.message = message;
    }

    public T getView() {
        return view;
    }

    public String getMessage() {
        return message;
    }
}
