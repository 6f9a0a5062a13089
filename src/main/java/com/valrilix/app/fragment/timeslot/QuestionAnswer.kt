/*
 * A question paired with its answer, which may be null. Both fields use same-named JSON keys.
 */
package com.valrilix.app.fragment.timeslot

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class QuestionAnswer(
    @field:SerializedName("question")
    val question: String,
    @field:SerializedName("answer")
    val answer: String?
)
