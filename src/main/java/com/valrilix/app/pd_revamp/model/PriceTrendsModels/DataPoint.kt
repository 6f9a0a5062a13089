/*
 * Holds one x/y pair tagged with quarter, year, preference and property type, which Gson reads
 * from JSON keys of the same names.
 */
package com.valrilix.app.pd_revamp.model.PriceTrendsModels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * xVal is text but yVal is a whole number, and any field may be null when its key is absent.
 */
data class DataPoint(
    @SerializedName("preference") val preference: String?,
    @SerializedName("propType") val propType: String?,
    @SerializedName("quarter") val quarter: String?,
    @SerializedName("quarterLabel") val quarterLabel: String?,
    @SerializedName("xVal") val xVal: String?,
    @SerializedName("yVal") val yVal: Int?,
    @SerializedName("year") val year: String?
) : Serializable
