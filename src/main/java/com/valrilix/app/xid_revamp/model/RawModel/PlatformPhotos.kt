/*
 * Gson maps the photos section onto this model, which extends XidSectionBaseModel.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys selected, selectedType and footerHeading fill selectedConfig, selectedPref and
 * feedbackText, so those renames must keep their SerializedName values.
 */
data class PlatformPhotos(
    @SerializedName("heading") val heading: String,
    @SerializedName("configurations") val mediaConfiguration: List<MediaConfiguration>,
    @SerializedName("selected")  val selectedConfig: String,
    @SerializedName("selectedType")  val selectedPref: String,

    @SerializedName("footerHeading") val feedbackText: String,
    @SerializedName("footerTitle") val footerTitle: String,
    @SerializedName("infoIconText") val infoText: String,
): XidSectionBaseModel()
