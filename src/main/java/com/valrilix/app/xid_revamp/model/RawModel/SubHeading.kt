/*
 * Maps the JSON keys "PRIMARY" and "SECONDARY" to two optional heading strings.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

data class SubHeading(
    @SerializedName("PRIMARY")
    val primaryHeading: String?,
    @SerializedName("SECONDARY")
    val secondaryHeading: String?,
)
