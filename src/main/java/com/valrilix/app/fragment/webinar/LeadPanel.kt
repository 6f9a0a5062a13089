/*
 * Describes the webinar's lead presenter, nested inside Data; every field is nullable, so any may
 * be absent.
 */
package com.valrilix.app.fragment.webinar

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LeadPanel(
    @SerializedName("name") val name: String?,
    @SerializedName("designation") val designation: String?,
    @SerializedName("companyName") val companyName: String?,
    @SerializedName("imageUrl") val imageUrl: String?
)
