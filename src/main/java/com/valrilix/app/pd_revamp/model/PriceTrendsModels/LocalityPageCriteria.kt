/*
 * Groups an entity type, location id, preference and url, which Gson reads from JSON keys of the
 * same names.
 */
package com.valrilix.app.pd_revamp.model.PriceTrendsModels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization can write it whole, and all four fields are nullable Strings.
 */
data class LocalityPageCriteria(
    @SerializedName("entityType") val entityType: String?,
    @SerializedName("locationId") val locationId: String?,
    @SerializedName("preference") val preference: String?,
    @SerializedName("url") val url: String?
) : Serializable
