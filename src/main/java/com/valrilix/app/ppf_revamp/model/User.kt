/*
 * Holds a user's profileId, name and email, each nullable so that a missing JSON key leaves null.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class User(
    @SerializedName("profileId") val profileId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("email") val email: String? = null
)
