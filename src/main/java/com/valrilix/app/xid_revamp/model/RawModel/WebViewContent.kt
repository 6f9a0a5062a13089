/*
 * Section model holding one HTML string from the "html" key; being a var, it can be replaced after
 * parsing.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class WebViewContent(
    @SerializedName("html")
    var html: String
) : XidSectionBaseModel()
