package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The EOI of one preference (resale or rental) of a listings section. */
data class EoiResaleRentalData(
    @SerializedName("preference")
    val preferenceEoi: String,
    @SerializedName("type")
    val type: String?,
    @SerializedName("trackingSource")
    val source: String?
) : Serializable
