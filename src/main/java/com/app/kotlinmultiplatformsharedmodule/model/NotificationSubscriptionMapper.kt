/*
 * Holds a notification subscription result as five nullable, mutable, serializable fields.
 */
package com.app.kotlinmultiplatformsharedmodule.model

import kotlinx.serialization.Serializable

/**
 * Null defaults make every key optional when decoding.
 */
@Serializable
data class NotificationSubscriptionMapper(
    var status: Boolean? = null,
    var data: String? = null,
    var message: String? = null,
    var headers: String? = null,
    var responseStatus: String? = null
)
