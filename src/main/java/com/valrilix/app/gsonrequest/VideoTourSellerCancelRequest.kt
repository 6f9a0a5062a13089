package com.valrilix.app.gsonrequest

import com.google.gson.annotations.SerializedName

/** Body of a seller's video tour cancellation: the seller's auth key, the response and the reason. */
class VideoTourSellerCancelRequest {

    @SerializedName("appAuthKey")
    var appAuthKey: String? = null

    @SerializedName("responseId")
    var responseId: String? = null

    @SerializedName("selectedReason")
    var selectedReason: String? = null
}
