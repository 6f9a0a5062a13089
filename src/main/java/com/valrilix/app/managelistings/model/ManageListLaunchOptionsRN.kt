/*
 * Mutable Gson model of launch options in which every field is nullable and defaults to null. It
 * can be built empty and filled in later, or parsed from JSON with any key missing.
 */
package com.valrilix.app.managelistings.model

import com.google.gson.annotations.SerializedName

/**
 * apiResponse is held as a String, so a nested response has to be serialized to text before it is
 * stored here.
 */
data class ManageListLaunchOptionsRN (
    @SerializedName("status") var status: String? = null,
    @SerializedName("apiResponse") var apiResponse: String? = null,
    @SerializedName("flow") var flow: String? = null,
    @SerializedName("notificationVal") var notificationVal: String? = null,
    @SerializedName("referrerSection") var referrerSection: String? = null,
    @SerializedName("pageName") var pageName: String? = null
)
