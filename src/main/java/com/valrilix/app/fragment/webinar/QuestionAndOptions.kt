/*
 * One entry of the qna list; the JSON key answers maps to nullable options, and
 * isMultipleSelectable tells whether several may be picked.
 */
package com.valrilix.app.fragment.webinar

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QuestionAndOptions(
    @SerializedName("answers") val options: List<String>?,
    @SerializedName("isMultipleSelectable") val isMultipleSelectable: Boolean,
    @SerializedName("question") val question: String?,
    @SerializedName("type") val type: String
)
