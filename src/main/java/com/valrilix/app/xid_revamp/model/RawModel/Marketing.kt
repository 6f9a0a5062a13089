/*
 * Gson model of marketing attributes for a project: builder, city and locality, budget and price
 * range, property type and page context.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

/**
 * Every field, even prices, budgets, bedrooms and the isRNXID flag, is a String, so numeric or
 * boolean use needs parsing; the JSON key class maps to classs because class is a reserved Kotlin
 * word, and unlike the other models here this one does not implement Serializable.
 */
data class Marketing(
    @SerializedName("availability") val availability: String,
    @SerializedName("budgetMin") val budgetMin: String,
    @SerializedName("budgetMax") val budgetMax: String,
    @SerializedName("builderName") val builderName: String,
    @SerializedName("businessSegment") val businessSegment: String,
    @SerializedName("cityId") val cityId: String,
    @SerializedName("cityName") val cityName: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("locality") val locality: String,
    @SerializedName("localityName") val localityName: String,
    @SerializedName("minPrice") val minPrice: String,
    @SerializedName("maxPrice") val maxPrice: String,
    @SerializedName("page") val page: String,
    @SerializedName("photo") val photo: String,
    @SerializedName("preference") val preference: String,
    @SerializedName("projId") val projId: String,
    @SerializedName("projName") val projName: String,
    @SerializedName("resCom") val resCom: String,
    @SerializedName("sitetype") val sitetype: String,
    @SerializedName("transactType") val transactType: String,
    @SerializedName("class") val classs: String,
    @SerializedName("propertyType") val propertyType: String,
    @SerializedName("bedrooms") val bedrooms: String,
    @SerializedName("isRNXID") val isRNXID: String
)
