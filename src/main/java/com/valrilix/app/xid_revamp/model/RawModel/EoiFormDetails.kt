/*
 * Holds a heading, an optional subheading and ctaText for an Eoi form; Eoi uses this type for both
 * contactFormDetails and fillInDetailsForm.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EoiFormDetails(
    @SerializedName("heading")
    val heading: String,
    @SerializedName("subHeading")
    val subHeading: String?,
    @SerializedName("ctaText")
    val ctaText: String,
) : Serializable
