/*
 * Holds one per-location impression record of boost data; @Keep shields the class from shrinking,
 * and nullable fields tolerate missing keys.
 */
package com.valrilix.app.ppf_revamp.model.boostdata

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ImpressionData(
    @SerializedName("creditRange")
    var creditRange: Int?,
    @SerializedName("effectiveImpressions")
    var effectiveImpressions: Int?,
    @SerializedName("locationId")
    var locationId: Int?,
    @SerializedName("locationType")
    var locationType: String?,
    @SerializedName("preference")
    var preference: String?,
    @SerializedName("resCom")
    var resCom: String?
)
