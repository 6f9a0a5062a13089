/*
 * Serializable notification payload pairing a BasicData with an EoiResponse.
 */
package com.app.kotlinmultiplatformsharedmodule.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to fresh default instances rather than null.
 */
@Serializable
data class NotificationContent(
    @SerialName("basicData")
    var basicData: BasicData? = BasicData(),
    @SerialName("eoiResponse")
    var eoiResponse: EoiResponse? = EoiResponse()
)
