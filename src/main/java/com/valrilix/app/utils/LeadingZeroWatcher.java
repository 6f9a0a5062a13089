/*
 * Clears an EditText whenever its whole text is a single "0", so a lone zero typed as the first
 * character is removed.
 */
package com.valrilix.app.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class LeadingZeroWatcher implements TextWatcher {

    private EditText editText;

    public LeadingZeroWatcher(EditText mEditText) {
        this.editText = mEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the watched EditText rather than s. setText calls this method again, which then
        // sees empty text and stops.
        if(editText.getText().length() == 1 && editText.getText().toString().trim().equals("0")) {
            editText.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // nothing
    }
}
