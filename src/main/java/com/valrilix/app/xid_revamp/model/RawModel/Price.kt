/*
 * Gson maps a price block onto this model, with min and max kept as strings rather than numbers.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The JSON key perUnitValue fills additionalPriceInfo, the only nullable field, while breakup is
 * non-null; serializing a Price requires Breakup to be serializable.
 */
data class Price(
    @SerializedName("heading") val heading: String,
    @SerializedName("label") val label: String,
    @SerializedName("min") val min: String,
    @SerializedName("max") val max: String,
    @SerializedName("secondaryLabel") val secondaryLabel:String,
    @SerializedName("breakup") val breakup: Breakup,
    @SerializedName("authentic") val authentic: Boolean,
    @SerializedName("footerText") val footerText: String,
    @SerializedName("formattedLabel") val formattedLabel: String,
    @SerializedName("perUnitValue") val additionalPriceInfo : AdditionalGroupPriceInfo?
) : Serializable
