/*
 * Wraps the webinar Data under the data key alongside a responseStatus string, and extends
 * ApiBaseResponse.
 */
package com.valrilix.app.fragment.webinar

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse

@Keep
data class WebinarDetailResponse(
    @SerializedName("data") val data: Data,
    @SerializedName("responseStatus") val responseStatus: String
): ApiBaseResponse()
