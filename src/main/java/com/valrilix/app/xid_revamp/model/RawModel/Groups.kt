/*
 * Pairs a group Type with an optional id, both read from JSON by Gson.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

data class Groups (
    @SerializedName("type") val type: Type,
    @SerializedName("id") val id: String?
)
