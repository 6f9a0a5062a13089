/*
 * Pairs a parameter value string with a numeric score, and can be Java-serialized.
 */
package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Bhk(
    @SerializedName("paramValue")
    val paramValue: String,

    @SerializedName("score")
    val score: Double
) : Serializable
