/*
 * Serializable subscription data whose four fields all default to null, so any of them may be
 * missing from decoded input.
 */
package com.app.kotlinmultiplatformsharedmodule.model

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionMeta(
    var type: String? = null,
    var subscriptionStatus : String? = null,
    var title : String? = null,
    var subtitle : String? = null
)
