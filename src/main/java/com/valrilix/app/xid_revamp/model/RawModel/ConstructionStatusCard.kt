/*
 * Gson-mapped card with label, sub-label and a background colour kept as a plain string.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

data class ConstructionStatusCard(
    @SerializedName("label")
    val label:String,
    @SerializedName("subLabel")
    val subLabel:String,
    @SerializedName("bgColor")
    val bgColor:String
)
