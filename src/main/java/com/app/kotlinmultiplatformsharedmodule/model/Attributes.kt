/*
 * Holds nullable, mutable attributes for kotlinx.serialization, where two properties read JSON
 * keys named differently from themselves.
 */
package com.app.kotlinmultiplatformsharedmodule.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing campId decodes to an empty string; any other missing key gives null.
 */
@Serializable
data class Attributes(var notificationData: String? = null,
                      @SerialName("message_id") var messageId: String? = null,
                      var trackingData: String? = null,
                      var nwsUrl: String? = null,
                      var notification: NotificationData? = null,
                      @SerialName("campId") var campaignId: String? = "")
