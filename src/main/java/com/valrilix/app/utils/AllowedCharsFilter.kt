/*
 * Limits typed or pasted text to the characters in allowedChars, keeping each edit whole or
 * rejecting it whole.
 */
package com.valrilix.app.utils

import android.text.InputFilter
import android.text.Spanned

class AllowedCharsFilter(private val allowedChars: String) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        if (source.isEmpty()) {
            return ""
        }
        // Returning null keeps the source as typed, and "" drops all of it. For example, with
        // "abc" allowed, pasting "ab1" inserts nothing.
        return if (isAllowed(source, start, end)) null else ""
    }

    private fun isAllowed(source: CharSequence, start: Int, end: Int): Boolean =
        (start until end).all { i -> allowedChars.contains(source.subSequence(i, i + 1)) }
}
