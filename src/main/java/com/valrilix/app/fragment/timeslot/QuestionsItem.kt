/*
 * One question from JSON. The type is non-null, while the id, label and options list, and any
 * single option, may be null.
 */
package com.valrilix.app.fragment.timeslot

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class QuestionsItem(
	@field:SerializedName("options")
	val options: List<String?>? = null,

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("label")
	val label: String? = null,

	@field:SerializedName("type")
	val type: String
)
