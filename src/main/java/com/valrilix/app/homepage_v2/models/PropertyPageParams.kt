/*
 * Gson-mapped, Serializable parameters for a property page: one city plus lists of bhk, locality
 * and propType values.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PropertyPageParams(
    @SerializedName("bhk")
    val bhk: List<Bhk>,
    @SerializedName("city")
    val city: String,
    @SerializedName("locality")
    val locality: List<LocalityParams>,
    @SerializedName("propType")
    val propType: List<PropType>
) : Serializable
