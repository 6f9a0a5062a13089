/*
 * Describes one entry in a group, read from JSON by Gson, with the JSON key displayLabel filling
 * label.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

/**
 * Nullable fields may be absent in JSON, and Gson can still leave non-null ones null;
 * propertyCount stays a String.
 */
data class GroupItem(
    @SerializedName("displayLabel") val label: String,
    @SerializedName("type") val type: Type,
    @SerializedName("redirection") val redirection: RedirectionParams?,
    @SerializedName("logo") val logo: String,
    @SerializedName("price") val price: Price?,
    @SerializedName("area") val area: Area?,
    @SerializedName("propertyCountLabel") val propertyCountLabel: String?,
    @SerializedName("propertyCount") val propertyCount: String?
)
