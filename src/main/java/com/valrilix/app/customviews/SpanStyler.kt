/*
 * Appends one text run to a SpannableStringBuilder, coloured with the tag's text colour and sized
 * in pixels. TagsView passes it as the styling step to applyTypefaceSpan.
 */
package com.valrilix.app.customviews

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

internal class SpanStyler(val size: Int, val tag: TagsTupleData, val text: String) :
    (SpannableStringBuilder) -> Unit {
    override fun invoke(builder: SpannableStringBuilder) {
        // 1. Create size span
        val sizeSpan = AbsoluteSizeSpan(size, false)

        // 2. Create color span
        val colorSpan = ForegroundColorSpan(tag.textColor)
        // 3. Append text with all spans
        builder.apply {
            // The start is captured before appending so both spans cover only the new run. For
            // example, appending "Ready" to a 3-character builder spans 3 to 8.
            val start = length
            append(text)
            setSpan(colorSpan, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(sizeSpan, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
}
