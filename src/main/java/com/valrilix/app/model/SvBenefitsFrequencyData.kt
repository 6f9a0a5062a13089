/*
 * Carries a broker pop-up switch plus frequency and maxCount integers, read from same-named JSON
 * keys; Serializable so it can be passed whole.
 */
package com.valrilix.app.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SvBenefitsFrequencyData(@SerializedName("isBrokerPopUpEnabled") val isBrokerPopUpEnabled: Boolean,
                                   @SerializedName("frequency") val frequency: Int,
                                   @SerializedName("maxCount") val maxCount: Int) : Serializable
