package com.valrilix.app.fragment.timeslot

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

/**
 * Book Tour API response.
 * Contains confirmed slot timing and status.
 */
@Keep
data class BookTourResponse(
    @SerializedName("startTime") val startTime: String?,
    @SerializedName("endTime") val endTime: String?,
    @SerializedName("status") val status: String?
) : ApiBaseResponse()
