/*
 * Holds one question's label, its selectable options and whether more than one may be picked.
 */
package com.valrilix.app.fragment.timeslot

import com.valrilix.app.customviews.FilterOption

data class QuestionWithOptions(
    val questionLabel: String,
    val options: List<FilterOption>,
    val isMultiSelectable: Boolean
)
