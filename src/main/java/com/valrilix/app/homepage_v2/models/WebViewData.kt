package com.valrilix.app.homepage_v2.models

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse
import java.io.Serializable

/**
 * Static content a home page link opens in a sheet: the HTML to show, null when the answer has
 * none.
 */
data class WebViewData(
    @SerializedName("html")
    val html: String?,
) : ApiBaseResponse(), Serializable
