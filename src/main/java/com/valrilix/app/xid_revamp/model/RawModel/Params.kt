/*
 * Wraps one string read from the JSON key "confIdProfileIdMap" into confIdProfileId.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Params(
    @SerializedName("confIdProfileIdMap")
    val confIdProfileId: String

) : Serializable
