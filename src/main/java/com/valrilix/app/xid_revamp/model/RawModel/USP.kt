/*
 * Gson-mapped payload for a selling-points section. Each JSON key is bound by @SerializedName, so
 * "headerIcon" fills headingIconUrl and "tuples" fills uspData.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

/**
 * Only uspData and brandDetails are typed non-null, yet Gson can still leave them null when their
 * keys are absent.
 */
@StabilityInferred(parameters = 0)
data class USP(
    @SerializedName("headerIcon")
    val headingIconUrl: String?,
    @SerializedName("heading")
    val heading: String?,
    @SerializedName("subHeading")
    val subHeading: String?,
    @SerializedName("threshold")
    val threshold: String?,
    @SerializedName("actionText")
    val actionText: String?,
    @SerializedName("eoi")
    val eoi: Eoi?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("detailLayer")
    val detailLayer: DetailLayer?,
    @SerializedName("tuples")
    val uspData: List<USPTuple>,
    @SerializedName("brandDetails")
    val brandDetails: BrandDetails
) : XidSectionBaseModel()
