/*
 * Describes a notification's type, subtype and label, all read-only.
 */
package com.app.kotlinmultiplatformsharedmodule.model

import kotlinx.serialization.Serializable

/**
 * Null defaults let any key be absent when decoding.
 */
@Serializable
data class NotificationTypeInfo(
    val notificationTypeLabel: String? = null,
    val notificationSubType: String? = null,
    val notificationType: String? = null
)
