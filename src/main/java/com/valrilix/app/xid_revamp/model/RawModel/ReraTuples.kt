/*
 * Holds one registration entry parsed by Gson from JSON: a title, a registration number, a QR code
 * URL and a nested Type giving its registration status.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReraTuples(
    @SerializedName("title")
    val title: String,
    @SerializedName("registrationStatus")
    val registrationStatus: Type,
    @SerializedName("registrationNumber")
    val registrationNumber: String,
    @SerializedName("qrCodeUrl")
    val qrCodeUrl: String,
) : Serializable
