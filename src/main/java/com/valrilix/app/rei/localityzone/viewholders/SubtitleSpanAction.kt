/*
 * Appends the transact type's label to a subtitle builder and colors only that appended range; the
 * view holder hands it to applyTypefaceSpan.
 */
package com.valrilix.app.rei.localityzone.viewholders

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.valrilix.app.rei.localityzone.models.uimodels.REITransactType

internal class SubtitleSpanAction(
    val color: Int,
    private val transactType: REITransactType
) : (SpannableStringBuilder) -> Unit {
    override fun invoke(builder: SpannableStringBuilder) {
        val colorSpan = ForegroundColorSpan(color)
        val start = builder.length
        builder.append(transactType.label)
        val end = builder.length
        // SPAN_INCLUSIVE_EXCLUSIVE keeps text appended after the label, such as a later spacer,
        // outside the color span.
        builder.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}
