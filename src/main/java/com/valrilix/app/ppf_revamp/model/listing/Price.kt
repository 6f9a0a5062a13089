/*
 * Holds a listing's pricing block as Gson reads it from JSON, with each property bound to the key
 * in its SerializedName annotation. Properties typed Any? accept whatever JSON value arrives; Gson
 * turns numbers into Double, objects into maps and arrays into lists. Gson fills fields by
 * reflection without calling the constructor, so a missing key can leave a non-null String as null
 * at runtime.
 */
package com.valrilix.app.ppf_revamp.model.listing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops the shrinker from stripping or renaming this class and its fields, which Gson reaches
 * only through reflection.
 */
@Keep
data class Price(
    @SerializedName("annualDues")
    val annualDues: Any?,
    @SerializedName("annualDuesLabel")
    val annualDuesLabel: Any?,
    @SerializedName("bookingAmount")
    val bookingAmount: Int,
    @SerializedName("bookingAmountLabel")
    val bookingAmountLabel: String,
    @SerializedName("brokerage")
    val brokerage: Any?,
    @SerializedName("brokerageLabel")
    val brokerageLabel: Any?,
    @SerializedName("brokerageNegotiable")
    val brokerageNegotiable: String,
    @SerializedName("brokerageType")
    val brokerageType: Any?,
    @SerializedName("deposit")
    val deposit: Int,
    @SerializedName("depositLabel")
    val depositLabel: String,
    @SerializedName("depositType")
    val depositType: String,
    @SerializedName("displayType")
    val displayType: String,
    @SerializedName("inclusive")
    val inclusive: String,
    @SerializedName("maintenance")
    val maintenance: Int,
    @SerializedName("maintenanceLabel")
    val maintenanceLabel: Any?,
    @SerializedName("maintenanceType")
    val maintenanceType: Int,
    @SerializedName("maintenanceTypeLabel")
    val maintenanceTypeLabel: String,
    @SerializedName("max")
    val max: Double,
    @SerializedName("membership")
    val membership: Any?,
    @SerializedName("membershipLabel")
    val membershipLabel: Any?,
    @SerializedName("min")
    val min: Double,
    @SerializedName("negotiable")
    val negotiable: String,
    @SerializedName("perUnitArea")
    val perUnitArea: Int,
    @SerializedName("perUnitAreaLabel")
    val perUnitAreaLabel: String,
    @SerializedName("priceRangeLabel")
    val priceRangeLabel: Any?,
    @SerializedName("priceSqft")
    val priceSqft: Int,
    @SerializedName("pricingType")
    val pricingType: Any?,
    @SerializedName("value")
    val value: Long,
    @SerializedName("valueLabel")
    val valueLabel: String
)
