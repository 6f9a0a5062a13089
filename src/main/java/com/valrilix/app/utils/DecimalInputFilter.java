/*
 * Limits an input's length and the number of characters after its first '.' or ',' separator. It
 * cancels an edit by returning an empty string and accepts it by returning null.
 */
package com.valrilix.app.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalInputFilter implements InputFilter {

    private final int decimalDigits;
    private final int totalDigits;

    public DecimalInputFilter(int totalDigits, int decimalDigits) {
        this.decimalDigits = decimalDigits;
        this.totalDigits = totalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {
        final int MAX_DIGITS = totalDigits;
        int digitCount = dest.length();

        // dest length counts every character, the separator included, so once it reaches
        // totalDigits no further text goes in.
        if (digitCount >= MAX_DIGITS) {
            return "";
        }

        int dotPos = -1;
        int len = digitCount;

        for (int i = 0; i < len; i++) {
            char c = dest.charAt(i);
            if (c == '.' || c == ',') {
                dotPos = i;
                break;
            }
        }

        if (dotPos >= 0) {
            if (source.equals(".") || source.equals(",")) {
                return "";
            }
            // Edits before the decimal separator are always allowed
            if (dend <= dotPos) {
                return null;
            }

            // The count includes the separator itself. For "1.2", dotPos is 1 and decimalNum is 2,
            // so with decimalDigits 2 one more digit is accepted; after "1.23" (decimalNum 3) the
            // next digit is refused.
            int decimalNum = len - dotPos;
            if (decimalNum <= decimalDigits) {
                return null;
            } else {
                return "";
            }
        }

        return null;
    }
}
