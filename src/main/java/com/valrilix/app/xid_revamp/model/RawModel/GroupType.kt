/*
 * Holds a group type's value, label, discriminator and transactType, each nullable so that any key
 * may be missing from JSON.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

data class GroupType(
    @SerializedName("value") val value: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("discriminator") val discriminator: String?,
    @SerializedName("transactType") val transactType: String?
)
