/*
 * Appends styled text to a SpannableStringBuilder and applies a typeface span to exactly the text
 * that was appended.
 */
package com.valrilix.app.utils

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * The start index is taken before the lambda runs and the end after, so the span covers only
 * appended text, and the default empty lambda gives a zero-length span. INCLUSIVE_EXCLUSIVE
 * extends the span over text later inserted at its start but not at its end. The same builder is
 * returned for chaining.
 */
fun SpannableStringBuilder.applyTypefaceSpan(
    typeface: Typeface,
    independentMethod: (SpannableStringBuilder.() -> Unit) = {}
): SpannableStringBuilder {
    val span = TypefaceSpan(typeface)
    val currentIndex = this.length
    independentMethod.invoke(this).also {
        this.setSpan(
            span,
            currentIndex,
            this.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
    return this
}
