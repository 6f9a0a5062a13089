/*
 * Models an amenities section decoded by Gson: a heading, the amenity list read from tuples, two
 * thresholds, an Eoi, a footer and optional web view content.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

/**
 * viewThreshold and primaryTupleThreshold arrive as strings, so callers must parse them before any
 * numeric use and must handle non-numeric text.
 */
data class Facilities(
    @SerializedName("heading")
    val heading : String,

    @SerializedName("tuples")
    val amenities: List<Amenities>,

    @SerializedName("viewThreshold")
    val viewCount: String,

    @SerializedName("primaryTupleThreshold")
    val threshold: String,

    @SerializedName("eoi")
    val eoi: Eoi,

    @SerializedName("footerTitle")
    val footer: String,

    @SerializedName("webViewContent")
    val webViewContent: WebViewContent?

) : XidSectionBaseModel() {
    /**
     * One entry of the tuples list; every field is declared as a non-null string.
     */
    data class Amenities(
        @SerializedName("id")
        val id: String,

        @SerializedName("label")
        val label: String,

        @SerializedName("tag")
        val tag: String,

        @SerializedName("discriminator")
        val discriminator: String,

        @SerializedName("category")
        val category: String,

        @SerializedName("iconUrl")
        val iconUrl: String,

        )
}
