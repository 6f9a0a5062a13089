/*
 * Holds client id strings, the min_ab and max_ab integers and an optional version list, all read
 * from JSON.
 */
package com.valrilix.app.model

import com.google.gson.annotations.SerializedName

/**
 * Because these are array properties, the generated equals and hashCode compare the arrays by
 * identity, not by content.
 */
data class XidRnEnabledModel(
    @SerializedName("xid_rn_enabled_client_ids")
    val xid_rn_enabled_client_ids: Array<String>,
    @SerializedName("min_ab")
    val min_ab: Int,
    @SerializedName("max_ab")
    val max_ab: Int,
    @SerializedName("versionList")
    val versionList: Array<String>?
) {
}
