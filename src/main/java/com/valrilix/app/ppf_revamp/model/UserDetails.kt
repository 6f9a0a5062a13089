/*
 * Maps the subUsers JSON object to a HashMap whose keys are that object's field names.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserDetails(
    @SerializedName("subUsers") val subUsers: HashMap<String,SubUser>? = null
)
