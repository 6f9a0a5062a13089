/*
 * Holds one listing's charges and availability settings as Gson reads them from JSON, with each
 * property bound by @SerializedName to the key spelled the same way. Every property is Any?, so
 * Gson keeps whatever JSON type arrives: a number becomes a Double, text a String, an object a map
 * and an array a list, while a missing or null key leaves null.
 */
package com.valrilix.app.ppf_revamp.model.listing

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Pricing(
    @SerializedName("breakfastCharge")
    val breakfastCharge: Any?,
    @SerializedName("dinnerCharge")
    val dinnerCharge: Any?,
    @SerializedName("dthAvailability")
    val dthAvailability: Any?,
    @SerializedName("dthCharge")
    val dthCharge: Any?,
    @SerializedName("earlyLeavingCharges")
    val earlyLeavingCharges: Any?,
    @SerializedName("earlyLeavingChargesLabel")
    val earlyLeavingChargesLabel: Any?,
    @SerializedName("earlyLeavingChargesType")
    val earlyLeavingChargesType: Any?,
    @SerializedName("electricityAvailability")
    val electricityAvailability: Any?,
    @SerializedName("electricityCharge")
    val electricityCharge: Any?,
    @SerializedName("electricityWaterCharges")
    val electricityWaterCharges: Any?,
    @SerializedName("foodAvailability")
    val foodAvailability: Any?,
    @SerializedName("foodMonthCharge")
    val foodMonthCharge: Any?,
    @SerializedName("foodType")
    val foodType: Any?,
    @SerializedName("foodWeekdayAvailability")
    val foodWeekdayAvailability: Any?,
    @SerializedName("foodWeekendAvailability")
    val foodWeekendAvailability: Any?,
    @SerializedName("housekeepingAvailability")
    val housekeepingAvailability: Any?,
    @SerializedName("housekeepingCharge")
    val housekeepingCharge: Any?,
    @SerializedName("inclusiveDgUpsPrice")
    val inclusiveDgUpsPrice: Any?,
    @SerializedName("laundryAvailability")
    val laundryAvailability: Any?,
    @SerializedName("laundryCharge")
    val laundryCharge: Any?,
    @SerializedName("lunchCharge")
    val lunchCharge: Any?,
    @SerializedName("taxGovtCharges")
    val taxGovtCharges: Any?,
    @SerializedName("waterAvailability")
    val waterAvailability: Any?,
    @SerializedName("waterCharge")
    val waterCharge: Any?,
    @SerializedName("wifiAvailability")
    val wifiAvailability: Any?,
    @SerializedName("wifiCharges")
    val wifiCharges: Any?,
    @SerializedName("yearlyRentIncrement")
    val yearlyRentIncrement: Any?
)
