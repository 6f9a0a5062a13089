/*
 * Watches an email field and removes its shown error once the current text passes the email check;
 * while the text is still invalid, the error stays.
 */
package com.valrilix.app.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.valrilix.app.utils.InputChecker;

/**
 * Clears the email field's error once its text becomes a valid email.
 */
public class FeedbackTextWatcher implements TextWatcher {

    private final Activity activity;
    private final EditText field;

    public FeedbackTextWatcher(Activity activity, EditText field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every edit. Invalid text changes nothing, so an error set elsewhere
        // stays up until the text becomes a valid email.
        if (InputChecker.isValidEmail(field, false)) {
            field.setError(null);
        }
    }
}
