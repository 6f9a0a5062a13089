/*
 * Wraps two nested Gson-parsed objects, one under withFilter and one under withoutFilter; either
 * may be null.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BasicListingInfo(
    @SerializedName("withFilter")
    var withFilter: WithFilter?,
    @SerializedName("withoutFilter")
    var withoutFilter: WithoutFilter?
)
