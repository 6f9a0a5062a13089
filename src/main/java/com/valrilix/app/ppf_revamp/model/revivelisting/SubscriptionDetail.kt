/*
 * Carries one subscription's product code, ids and credit count, all nullable; subsId here is a
 * Long, while Query's subId is a String.
 */
package com.valrilix.app.ppf_revamp.model.revivelisting

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubscriptionDetail(
    @SerializedName("productCode")
    var productCode: String?,
    @SerializedName("productId")
    var productId: Long?,
    @SerializedName("subsId")
    var subsId: Long?,
    @SerializedName("credits")
    var credits: Int?
)
