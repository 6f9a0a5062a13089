/*
 * Holds the request body for booking a tour slot, with its JSON keys fixed by @SerializedName and
 * appointmentStatus defaulting to "ACTIVE".
 */
package com.valrilix.app.fragment.timeslot

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class BookTourRequest(
    @SerializedName("sellerProfileId") val sellerProfileId: String,
    @SerializedName("buyerProfileId") val buyerProfileId: String?,
    @SerializedName("responseId") val eoiResponseId: String,
    @SerializedName("propId") val propId: String,
    @SerializedName("startTime") val startTime: String,
    @SerializedName("endTime") val endTime: String,
    @SerializedName("source") val source: String,
    @SerializedName("questionAnswer") val questionAnswer: List<QuestionAnswer>,
    @SerializedName("appointmentStatus") val appointmentStatus: String = "ACTIVE"
)
