/*
 * Gson-mapped single media item with text fields, optional size variants and an optional
 * call-to-action.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MediaInfo(
    @SerializedName("name") val name: String,
    @SerializedName("videoId") val videoId: String,
    @SerializedName("variants") val variants: MediaVariants?,
    @SerializedName("label") val label: String,
    @SerializedName("altTag") val tag: String,
    @SerializedName("category") val category: String,
    @SerializedName("id") val photoId: String,
    @SerializedName("feedbackText") val feedback: String,
    @SerializedName("cta") val cta: CtaInfo?
) : Serializable
