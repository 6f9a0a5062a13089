/*
 * Describes one media category parsed from JSON: its Type, count, MediaInfo tuples and gallery
 * group.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

/**
 * configBased is read from the "configurationBased" key.
 */
data class Category(
    @SerializedName("type")
    val type: Type,
    @SerializedName("count")
    val count: String,
    @SerializedName("tuples")
    val tuples: List<MediaInfo>,

    @SerializedName("galleryGroup")
    val galleryGroup: String,

    @SerializedName("configurationBased")
    val configBased: Boolean
)
