/*
 * Gson reads six string fields, and @SerializedName maps snake_case keys such as "property_type"
 * and "res_com" to camelCase properties. Because localityArray is a String, the "locality_array"
 * value must be a JSON string.
 */
package com.valrilix.app.pd_revamp.model.PriceTrendsModels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SrpCriteria(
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
