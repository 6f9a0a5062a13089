package com.valrilix.app.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.valrilix.app.activity.ValriLix;

/**
 * Fills empty contact fields with the details already known for the user: the logged-in user's,
 * else the ones saved from an earlier contact.
 */
public class EmailSuggester {

    private final Context context;

    public EmailSuggester(Context context) {
        this.context = context;
    }

    /** Any field may be null; only empty fields are filled. */
    public void attach(Activity activity, EditText nameField, EditText emailField, EditText phoneField, EditText otherField) {
        boolean loggedIn = ValriLix.isUserLoggedIn();
        fill(nameField, loggedIn ? ValriLix.getUserName() : ValriLix.getGuestName());
        fill(emailField, loggedIn ? ValriLix.getUserEmail() : ValriLix.getCookieUserEmail());
        fill(phoneField, loggedIn ? ValriLix.getUserPhone() : ValriLix.getGuestPhone());
    }

    private static void fill(EditText field, String value) {
        if (field != null && TextUtils.isEmpty(field.getText()) && !TextUtils.isEmpty(value)) {
            field.setText(value);
        }
    }
}
