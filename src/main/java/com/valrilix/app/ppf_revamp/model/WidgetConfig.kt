/*
 * Immutable Gson entry giving a widget's name, position and componentPostion; the JSON key matches
 * that spelling exactly.
 */
package com.valrilix.app.ppf_revamp.model

import com.google.gson.annotations.SerializedName

data class WidgetConfig (@SerializedName("componentPostion") val componentPostion: String? = null,
                         @SerializedName("name") val name: String? = null,
                         @SerializedName("position") val position: Int? = null)
