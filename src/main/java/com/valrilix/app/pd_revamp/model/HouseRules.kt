/*
 * Holds immutable house-rules content; bullets, textLimit and icon are nullable.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class HouseRules(
    val actionText: String,
    val bullets: List<Bullet>?,
    val heading: String,
    val subHeading: String,
    val textLimit: Int?,
    val icon: String?
):Serializable
