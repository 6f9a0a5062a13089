/*
 * Carries a component's ID, header type, title, image and sprite URLs, an integer threshold and a
 * list of REITuple rows; its Any? fields need casting.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class PointsToConsider(
    val componentId: String,
    val headerType: String,
    val imageUrl: String,
    val info: Any?,
    val menuTabsTitle: Any?,
    val order: Any?,
    val spriteUrl: String,
    val subTitle: Any?,
    val threshold: Int,
    val title: String,
    val tuples: List<REITuple>
) : Serializable
