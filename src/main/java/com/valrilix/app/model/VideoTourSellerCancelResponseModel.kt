/*
 * An ApiBaseResponse that carries a VideoTourRecentActivityStatus payload and a responseStatus
 * string from JSON.
 */
package com.valrilix.app.model

import com.google.gson.annotations.SerializedName

data class VideoTourSellerCancelResponseModel(
    @SerializedName("data")
    val data: VideoTourRecentActivityStatus,
    @SerializedName("responseStatus")
    val responseStatus: String
) : ApiBaseResponse()
