/*
 * Holds the entity type, location id, preference and url that Gson reads for a page, each left
 * null when its key is absent.
 */
package com.valrilix.app.pd_revamp.model.PriceTrendsModels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class XidPageCriteria(
    @SerializedName("entityType")
    val entityType: String?,

    @SerializedName("locationId")
    val locationId: String?,

    @SerializedName("preference")
    val preference: String?,

    @SerializedName("url")
    val url: String?
): Serializable
