/*
 * Holds the configuration block: selected config and type, heading, disclaimer and options.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * options is read from "tuples" and sellerDisclaimer from "sellerPriceDisclaimer"; Java
 * serialization of this class needs Options to be serializable too.
 */
data class Configurations(

    @SerializedName("selectedConfig")
    val selectedConfig: String,

    @SerializedName("selectedType")
    val selectedType: String,

    @SerializedName("heading")
    val heading: String,

    @SerializedName("sellerPriceDisclaimer")
    val sellerDisclaimer: String,

    @SerializedName("tuples")
    val options: List<Options>
) : Serializable
