/*
 * Pairs a component id and optional tab title with an order that stays mutable, so it can be
 * changed after creation.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class SectionOrderTuple(
    val componentId: String,
    val menuTabsTitle: String?,
    var order: Int
) : Serializable
