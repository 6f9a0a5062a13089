/*
 * Serializable notifications response; every field has a default, so missing keys decode to null
 * or, for notifications, an empty list.
 */
package com.app.kotlinmultiplatformsharedmodule.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotificationResponseMapper(
    @SerialName("errors")
    var errors: String? = null,
    @SerialName("status")
    var status: String? = null,
    @SerialName("notifications")
    var notifications: ArrayList<Notifications> = arrayListOf(),
    @SerialName("unreadCount")
    var unreadCount: Int? = null,
    @SerialName("newNotifCount")
    var newNotifVount: Int? = null
)
