/*
 * Holds one space type option with label, value, icon and description read from same-named JSON
 * keys; Serializable lets it be passed whole.
 */
package com.valrilix.app.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SpaceTypes(@SerializedName("label") var label: String,
                      @SerializedName("value") var value: String,
                      @SerializedName("icon") var icon: String,
                      @SerializedName("description") var description: String
) : Serializable
