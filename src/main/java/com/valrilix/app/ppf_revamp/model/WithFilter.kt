/*
 * Pairs a listing-status breakdown with totalCount. Both are nullable but have no defaults, so
 * constructing it in code requires passing both.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WithFilter(
    @SerializedName("countByListingStatus")
    var countByListingStatus: CountByListingStatus?,
    @SerializedName("totalCount")
    var totalCount: Int?
)
