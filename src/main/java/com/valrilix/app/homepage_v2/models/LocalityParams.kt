/*
 * Pairs a parameter value with its score; Serializable allows Java object serialization of
 * instances.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LocalityParams(
    @SerializedName("paramValue")
    val paramValue: String,
    @SerializedName("score")
    val score: Double,
) : Serializable
