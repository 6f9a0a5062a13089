/*
 * Serializable shape of a notification reply: a list of subscription metadata plus data, message,
 * headers and status kept as raw strings.
 */
package com.app.kotlinmultiplatformsharedmodule.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding accepts JSON that omits any key; strings stay null and
 * the list empty.
 */
@Serializable
data class NotificationCommunicationMapper(
    @SerialName("subscriptionMeta")
    var subscriptionMeta: ArrayList<SubscriptionMeta> = arrayListOf(),
    @SerialName("data")
    var data: String? = null,
    @SerialName("message")
    var message: String? = null,
    @SerialName("headers")
    var headers: String? = null,
    @SerialName("responseStatus")
    var responseStatus: String? = null
)
