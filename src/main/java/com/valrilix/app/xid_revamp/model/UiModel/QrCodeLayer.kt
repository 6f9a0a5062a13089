package com.valrilix.app.xid_revamp.model.UiModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The RERA section's QR code: its text and the image's URL. */
data class QrCodeLayer(
    @SerializedName("qrCodeText")
    val qrCodeText: String?,
    @SerializedName("qrCodeUrl")
    val qrCodeUrl: String?
) : Serializable
