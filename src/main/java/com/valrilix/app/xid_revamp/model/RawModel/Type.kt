/*
 * Serializable type descriptor where type, value and label are nullable, while discriminator and
 * transactType are non-null; ReraTuples uses it for registrationStatus.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Type(
    @SerializedName("type")
    val type: String?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("discriminator")
    val discriminator: String,
    @SerializedName("transactType")
    val transactType: String,
) : Serializable
