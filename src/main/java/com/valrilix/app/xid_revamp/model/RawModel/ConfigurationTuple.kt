/*
 * Parses one configuration entry with its id, property type, label, bedrooms, advertisers and
 * dealer groups.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable; group is read from the "groups" key.
 */
data class ConfigurationTuple(
    @SerializedName("id")
    val id: String?,

    @SerializedName("propertyType")
    val propertyType: String?,

    @SerializedName("label")
    val label: String?,

    @SerializedName("bedrooms")
    val bedrooms: String?,

    @SerializedName("advertisers")
    val advertisers: List<Advertisers>?,

    @SerializedName("groups")
    val group: List<DealerGroup>?
)
