/*
 * One slot with string start and end times. The JSON "available" flag is read into isAvailable.
 */
package com.valrilix.app.fragment.timeslot

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SlotsItem(
	@field:SerializedName("available")
	val isAvailable: Boolean,

	@field:SerializedName("startTime")
	val startTime: String,

	@field:SerializedName("endTime")
	val endTime: String
)
