/*
 * Serializable notification payload; every field has a default, so any key may be absent when
 * decoded.
 */
package com.app.kotlinmultiplatformsharedmodule.model

import kotlinx.serialization.Serializable

@Serializable
data class NotificationData(
    val showOnlyLatestNotification: Boolean? = false,
    val notificationTypeInfo: NotificationTypeInfo? = null,
    val notificationContent: NotificationContent? = null
)
