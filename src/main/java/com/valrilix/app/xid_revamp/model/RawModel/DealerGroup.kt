/*
 * Gson-mapped group with a nullable id and a nullable GroupType read from the type key.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

data class DealerGroup(
    @SerializedName("id")
    val id :String?,
    @SerializedName("type")
    val groupType : GroupType?
)
