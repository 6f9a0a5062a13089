/*
 * Mutable Gson model of a locality: id, label, group members and a LongLat position, all nullable
 * and null by default.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class LOCALITY (
    @field:SerializedName("groupMembers")
    var groupMembers: List<Any?>? = null,

    @field:SerializedName("id")
    var id: String? = null,

    @field:SerializedName("label")
    var label: String? = null,

    @field:SerializedName("longLat")
    var longLat: LongLat? = null
)
