/*
 * Holds a dealer profile id, which Gson reads from and writes to the JSON key profile_id.
 */
package com.valrilix.app.clickstream.model

import com.google.gson.annotations.SerializedName

data class CsDealerModel(
    @SerializedName("profile_id")
    val  profileId:String?,
)
