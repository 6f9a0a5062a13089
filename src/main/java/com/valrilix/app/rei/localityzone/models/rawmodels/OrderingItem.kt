/*
 * One ordering entry: a component id with its order and optional titles.
 */
package com.valrilix.app.rei.localityzone.models.rawmodels

data class OrderingItem(
    val componentId: String,
    val order: Int,
    val menuTabsTitle: String?,
    val subTitle: String?,
    val title: String?,
    val headerType: String?
)
