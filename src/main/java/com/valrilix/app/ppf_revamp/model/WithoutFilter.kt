package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * [Keep] is used to avoid Proguard optimization/obfuscation on modelRef classes,
 * To make sure Gson can be able to read classes during runtime.
 * **/

@Keep
data class WithoutFilter(

    @SerializedName("countByListingStatus")
    var countByListingStatus: CountByListingStatus?,

    @SerializedName("freelistingCount")
    var freelistingCount: Int?,

    @SerializedName("totalCount")
    var totalCount: Int?,
)
