/*
 * Describes one option read from JSON by Gson, with its label, property type, bedroom count and
 * id, and a nested list of group items.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

/**
 * Bedrooms and id are strings, and groups is nullable, so callers must handle a missing list.
 */
data class GroupOptions(
    @SerializedName("label") val label: String,
    @SerializedName("propertyType") val propertyType: String,
    @SerializedName("propertyTypeLabel") val propertyTypeLabel: String,
    @SerializedName("bedrooms") val bedrooms: String,
    @SerializedName("id") val id: String,
    @SerializedName("groups") val groups: List<GroupItem>?
)
