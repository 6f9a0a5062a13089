/*
 * Holds one flat record of listing and page values that Gson fills from JSON, or writes to JSON,
 * using the key named in each SerializedName annotation rather than the Kotlin property name.
 * Every field is a nullable String that defaults to null, including values such as price, cityId
 * and isVerified, so these arrive as text and callers must parse them themselves.
 */
package com.valrilix.app.notification.Models

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin generates a no-argument constructor, so a missing
 * JSON key leaves its field null. Only propId, budgetId, listingType and module are var and can be
 * reassigned after parsing.
 */
data class ValPageData(
    @SerializedName("propId")
    var propId: String? = null,
    @SerializedName("listingLabel")
    val listingLabel: String? = null,

    @SerializedName("preference")
    val preference: String? = null,

    @SerializedName("profile_id")
    val profile_id: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("locality")
    val locality: String? = null,

    @SerializedName("resCom")
    val resCom: String? = null,

    @SerializedName("propInfo")
    val propInfo: String? = null,

    @SerializedName("preview")
    val preview: String? = null,

    @SerializedName("price")
    val price: String? = null,

    @SerializedName("action")
    val action: String? = null,

    @SerializedName("propImage")
    val propImage: String? = null,

    @SerializedName("authtoken")
    val authtoken: String? = null,

    @SerializedName("referrer")
    val referrer: String? = null,

    @SerializedName("propertyLabel")
    val propertyLabel: String? = null,

    @SerializedName("city")
    val city: String? = null,

    @SerializedName("cityId")
    val cityId: String? = null,

    @SerializedName("isVerified")
    val isVerified: String? = null,
    @SerializedName("transacttype")
    val transacttype: String? = null,

    @SerializedName("priceMax")
    val priceMax: String? = null,

    @SerializedName("priceMin")
    val priceMin: String? = null,

    @SerializedName("postedBy")
    val postedBy: String? = null,
    @SerializedName("listDuration")
    val listDuration: String? = null,
    @SerializedName("budgetId")
    var budgetId: String? = null,
    @SerializedName("listingType")
    var listingType: String? = null,
    @SerializedName("module")
    var module: String? = null

    )
