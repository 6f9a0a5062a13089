/*
 * Groups one seller's basic listing info, integer profile id and list of rera entries, with Gson
 * filling each field by its serialized key and leaving null when absent.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class SellerInfoData(
    @SerializedName("basicListingInfo")
    var basicListingInfo: BasicListingInfo?,
    @SerializedName("profileId")
    var profileId: Int?,
    @SerializedName("rera")
    var rera: List<ReraInfo>?,
)
