package com.valrilix.app.notification.mlnotification.landingpage

import com.valrilix.app.model.SearchParamsModel

/**
 * The search params and result counts of the primary and other property recommendations, kept
 * to page through either list.
 */
data class DsPropertySearchData(
    val primarySearchParams: SearchParamsModel?,
    val otherSearchParams: SearchParamsModel?,
    val primaryCount: Int,
    val otherCount: Int
) : NotificationExtras()
