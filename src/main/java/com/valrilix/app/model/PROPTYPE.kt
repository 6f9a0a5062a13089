/*
 * Holds one property type as Gson parses it, with each field bound to the JSON key named in its
 * @SerializedName annotation.
 */
package com.valrilix.app.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PROPTYPE(@SerializedName("allowedPreference")
                    val allowedPreference: List<String>,
                    @SerializedName("helpText")
                    val helpText: String,
                    @SerializedName("iconUrl")
                    val iconUrl: String,
                    @SerializedName("id")
                    val id: Int,
                    @SerializedName("label")
                    val label: String,
                    @SerializedName("resCom")
                    val resCom: String,
                    @SerializedName("superCategory")
                    val superCategory: String)
