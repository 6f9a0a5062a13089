/*
 * Gson-mapped media section: headings, two optional media layers, and separate enquiry and
 * brochure settings for list and single-item views.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

data class Media(
    @SerializedName("heading") val heading: String,
    @SerializedName("subHeading") val subHeading: String,
    @SerializedName("upperLayer") val videos: MediaTuple?,
    @SerializedName("lowerLayer") val images: MediaTuple?,
    @SerializedName("listMediaEoi") val eoi: Eoi,
    @SerializedName("singleMediaEoi") val detailLayerEoi: Eoi,
    @SerializedName("listMediaBrochureCTA") val listMediaBrochureCTA : Eoi,
    @SerializedName("singleMediaBrochureCTA") val singleMediaBrochureCTA : Eoi,
    @SerializedName("listMediaEoiCard") val listMediaEoiCard : EoiCard?,
    @SerializedName("singleMediaEoiCard") val singleMediaEoiCard : EoiCard?
) : XidSectionBaseModel()
