/*
 * Holds one labelled price with its unit and display label, read by Gson and marked Serializable
 * so it can go through Java serialization.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AdditionalGroupPriceInfo(@SerializedName("label") val label: String,
                                    @SerializedName("price") val price: Int,
                                    @SerializedName("unit") val unit: String,
                                    @SerializedName("displayLabel") val displayLabel: String) : Serializable
