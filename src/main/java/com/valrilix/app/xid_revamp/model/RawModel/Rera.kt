/*
 * Serializable Gson model of a Rera registration block: status, optional number, applied-for date,
 * label, link, QR code layer, optional tuples and a cover-media flag.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import com.valrilix.app.xid_revamp.model.UiModel.QrCodeLayer

import java.io.Serializable

/**
 * A missing showOnCoverMedia key leaves the flag false.
 */
data class Rera(
    @SerializedName("registrationStatus")
    val registrationStatus: Type,
    @SerializedName("registrationNumber")
    val registrationNumber: String?,
    @SerializedName("appliedForDate")
    val appliedForDate: String,
    @SerializedName("label")
    val label: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("qrCodeLayer")
    val qrCodeLayer: QrCodeLayer,
    @SerializedName("tuples")
    val reraTuples: List<ReraTuples>?,
    @SerializedName("showOnCoverMedia")
    val showOnCoverMedia:Boolean = false
): Serializable
