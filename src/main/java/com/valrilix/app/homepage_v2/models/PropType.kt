/*
 * Gson-mapped parameter value paired with a numeric score, made serializable through
 * java.io.Serializable.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PropType(
    @SerializedName("paramValue") val paramValue: String,
    @SerializedName("score") val score: Double
) : Serializable
