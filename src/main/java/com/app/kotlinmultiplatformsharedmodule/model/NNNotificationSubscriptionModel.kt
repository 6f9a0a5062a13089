/*
 * Serializable wrapper around a mutable list of SubscriptionMeta entries, empty when absent.
 */
package com.app.kotlinmultiplatformsharedmodule.model

import kotlinx.serialization.Serializable

@Serializable
data class NNNotificationSubscriptionModel(
    var subscriptionMeta: ArrayList<SubscriptionMeta> = arrayListOf()
)
