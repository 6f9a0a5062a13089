/*
 * Holds tracking details for a video upload step (activity, page, stage, an optional video model
 * and optional error text), serialized by Gson under these keys.
 */
package com.valrilix.app.VideoUpload.model

import com.google.gson.annotations.SerializedName
import com.valrilix.app.clickstream.model.CsVideoModel

data class VideoTrackingParams constructor(
        @SerializedName("activityName") val activityName: String = "",
        @SerializedName("pageName") val pageName : String = "",
        @SerializedName("stage") val stage: String = "",
        @SerializedName("videoModel") val videoModel: CsVideoModel? = null,
        @SerializedName("error") val error: String? = null
)
