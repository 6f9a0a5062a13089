/*
 * Android input filter that caps the field's total length and the characters allowed after the
 * decimal point. Returning an empty string rejects the typed text, and null accepts it unchanged.
 */
package com.valrilix.app.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalDigitsInputFilter implements InputFilter {

    private final int decDigits;
    private final int totalDigits;

    public DecimalDigitsInputFilter(int totalDigits, int digitsAfterZero) {
        this.decDigits = digitsAfterZero;
        this.totalDigits = totalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        int dotPos = -1;
        int len = dest.length();
        if (len >= this.totalDigits) {
            return "";
        }
        for (int i = 0; i < len; i++) {
            char c = dest.charAt(i);
            if (c == '.') {
                dotPos = i;
                break;
            }
        }
        if (dotPos >= 0) {

            // protects against many dots
            if (source.equals("."))
                return "";

            // if the text is entered before the dot
            if (dend <= dotPos) {
                return null;
            }
            // len - dotPos counts the dot itself. With decDigits 2, dest 12.3 gives 4 - 2 = 2 and
            // allows one more digit, while 12.34 gives 3 and rejects further input after the dot.
            if (len - dotPos > decDigits)
                return "";
        }

        return null;
    }

}
