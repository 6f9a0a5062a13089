/*
 * Holds one question with its answer options, and turns the options into filter items.
 */
package com.valrilix.app.fragment.webinar

import com.valrilix.app.customviews.FilterOption

data class WebinarQuestionOptionsUi(
    val question: String,
    val options: List<String>,
    val type: String,
    val isMultiSelectable: Boolean
) {
    /**
     * Drops empty option strings and wraps each remaining one as FilterOption(text, false),
     * keeping the original order.
     */
    fun toOptionItems(): List<FilterOption> = options
        .filter { it.isNotEmpty() }
        .map { FilterOption(it, false) }
}
