package com.valrilix.app.pd_revamp.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One line of a property page's pre-lease (or landmarks) section: its kind (e.g. PRELEASE_ROI,
 * which picks the icon and, for ROI, a "Learn More" link) and the text shown.
 */
data class TupleXXXX(
    @SerializedName("type")
    val type: String?,
    @SerializedName("label")
    val label: String?
) : Serializable {
    /** Landmark lines also carry the search radius, the result threshold and the API call type. */
    @SerializedName("radius")
    val radius: Double? = null
    @SerializedName("threshold")
    val threshold: Int? = null
    @SerializedName("apiCallType")
    val apiCallType: String? = null
}
