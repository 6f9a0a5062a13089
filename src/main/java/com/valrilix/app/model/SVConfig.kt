/*
 * Gson model for the self-verification settings response, built on ApiBaseResponse, with nested
 * settings for timeouts, the check flag, call-for-help details and retry limits.
 */
package com.valrilix.app.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SVConfig(

    @SerializedName("selfVerificationMiscConfig")
    val config: Config? = Config()
) : ApiBaseResponse(){

    /**
     * Every parameter has a default, so Kotlin emits a no-argument constructor, and Gson keeps
     * these defaults for keys missing from the JSON.
     */
    data class Config(
        val outOfBoundsData: Map<String, Int>? = mapOf(),

        @SerializedName("callForHelp")
        val callInfo: CallInfo? = CallInfo(),

        @SerializedName("educativeScreenTimeout")
        val guidanceTimeout: Long = 0,

        @SerializedName("mlCheck")
        val mlCheck: Boolean = false,

        @SerializedName("retryConfigSv")
        val retryConfig : RetryConfigSv? = RetryConfigSv()
    )

    /**
     * The help line's hours, days and number are plain strings.
     */
    data class CallInfo(
        val startTime: String? = "10:00 AM",
        val endTime: String? = "6:00 PM",
        val contact: String? = "18000000000",
        val firstDay: String? = "Monday",
        val lastDay: String? = "Saturday"
    )

    /**
     * The photo upload defaults double the final submit ones: 120000 against 30000, and 48 against
     * 24.
     */
    data class RetryConfigSv(
        @SerializedName("finalSubmitRetryMinInterval")
        val finalSubmitRetryMinInterval: Long? = 30000L,

        @SerializedName("finalSubmitMaxRetryDuration")
        val finalSubmitMaxRetryDuration: Long? = 24,

        @SerializedName("photoUploadRetryMinInterval")
        val photoUploadRetryMinInterval: Long? = 120000L,

        @SerializedName("photoUploadMaxRetryDuration")
        val photoUploadMaxRetryDuration: Long? = 48
    )

}
