package com.valrilix.app.utils;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

/**
 * Checks form input fields.
 */
public class InputChecker {

    /**
     * True when the field holds a well-formed email address; otherwise, when showError is set,
     * the field shows an error.
     */
    public static boolean isValidEmail(EditText field, boolean showError) {
        String email = field.getText().toString().trim();
        boolean valid = !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
        if (!valid && showError) {
            field.setError("Please enter a valid email");
        }
        return valid;
    }
}
