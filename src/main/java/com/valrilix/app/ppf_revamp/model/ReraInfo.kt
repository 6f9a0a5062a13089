/*
 * Holds one rera entry parsed by Gson: a profile id, a state code and a registration status, each
 * null when its key is absent.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class ReraInfo (
    @SerializedName("profileId")
    var profileId: Long?,
    @SerializedName("state")
    var state: Int?,
    @SerializedName("registrationStatus")
    var registrationStatus: String?
)
