/*
 * Immutable serializable model of furnishing-section texts with lists of Eoi and Furnishing
 * entries.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class FurnishingDetails(
    val bottomSheetTitle: String,
    val componentId: String,
    val heading: String,
    val subHeading: String,
    val stickyEoi: List<Eoi>,
    val furnishings: List<Furnishing>,
    val menuTabTitle: String
) : Serializable
