/*
 * Gson model for an options block: the current selection, a heading, and GroupOptions read from
 * the JSON key tuples.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

data class PropertyOptions(
    @SerializedName("selected")
    val selectedConfig: String,
    @SerializedName("selectedType")
    val selectedType: String,
    @SerializedName("heading")
    val heading: String,
    @SerializedName("tuples")
    val options: List<GroupOptions>?
)
