/*
 * Carries static settings from one reply: photo mappings by property type, photo rules,
 * auto-extend and city lists, plus optional infinity and video configs.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.valrilix.app.VideoUpload.model.ChunkConfig
import com.valrilix.app.VideoUpload.model.VideoValidationConfig
import com.valrilix.app.model.ApiBaseResponse

/**
 * The photo mapping nests four string-keyed map levels before a string value, and autoExtendConfig
 * alone has neither a nullable type nor a default. The two video configs default to new instances
 * when the class is built in Kotlin.
 */
@Keep
@StabilityInferred(parameters = 0)
data class StaticAttributeImageTagsResponse(
    @SerializedName("propTypePhotoMapping")
    var propTypePhotoMapping: Map<String, Map<String, Map<String, Map<String, String>>>>?,
    @SerializedName("fslPhotoRules")
    var fslPhotoRules: List<FslPhotoRule>?,
    @SerializedName("autoExtendConfig")
    var autoExtendConfig: List<AutoExtendConfig>,
    @SerializedName("cities")
    var cities: List<CityModel>?,
    @SerializedName("infinityConfig")
    var infinityConfig: InfinityConfig?= null,
    @SerializedName("videoValidationConfig")
    var videoValidationConfig: VideoValidationConfig? = VideoValidationConfig(),
    @SerializedName("videoChunkingConfig")
    var videoChunkingConfig: ChunkConfig? = ChunkConfig()
) : ApiBaseResponse()
