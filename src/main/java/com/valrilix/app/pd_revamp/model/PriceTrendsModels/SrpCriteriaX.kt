/*
 * This class has the same six keys as SrpCriteria but is a separate type. Data class equals never
 * treats an SrpCriteria and an SrpCriteriaX as equal, and moving values between them takes an
 * explicit copy.
 */
package com.valrilix.app.pd_revamp.model.PriceTrendsModels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SrpCriteriaX(
    @SerializedName("city")
    val city: String?,
    @SerializedName("locality_array")
    val localityArray: String?,
    @SerializedName("preference")
    val preference: String?,
    @SerializedName("property_type")
    val propertyType: String?,
    @SerializedName("res_com")
    val resCom: String?,
    @SerializedName("src")
    val src: String?
): Serializable
