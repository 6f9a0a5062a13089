/*
 * Carries one call-to-action decoded by Gson; every field is nullable, so a missing JSON key
 * leaves null.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Keys and property names differ: label fills title, trackingSource fills source,
 * fillInDetailsForm fills formDetail.
 */
data class Eoi(
    @SerializedName("label")
    val title: String?,
    @SerializedName("action")
    val action: String?,
    @SerializedName("displayLabel")
    val displayLabel: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("params")
    val params: Params?,
    @SerializedName("trackingSource")
    val source: String?,
    @SerializedName("contactFormDetails")
    val contactFormDetails: EoiFormDetails?,
    @SerializedName("fillInDetailsForm")
    val formDetail: EoiFormDetails?
) : Serializable
