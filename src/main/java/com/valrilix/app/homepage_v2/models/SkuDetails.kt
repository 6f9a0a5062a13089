/*
 * Holds one SKU subscription's ids, city group, numeric values and its start and end dates as
 * strings.
 */
package com.valrilix.app.homepage_v2.models

data class SkuDetails(
    val cityGroupCode: String,
    val cpm: Int,
    val prodDuration: Int,
    val skuId: String,
    val skuName: String,
    val subCapDuration: Int,
    val subId: String,
    val subscriptionEndDate: String,
    val subscriptionStartDate: String,
    val type: String
)
