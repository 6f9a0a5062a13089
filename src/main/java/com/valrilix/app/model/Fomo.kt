/*
 * Icon, text and id from JSON, each defaulting to empty; text also accepts the key title.
 */
package com.valrilix.app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Fomo(
    @SerializedName("icon")
    val icon: String = "",

    @SerializedName(value = "text", alternate = ["title"])
    val text: String = "",

    @SerializedName("id")
    val id: String = ""
) : Serializable
