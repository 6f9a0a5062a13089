/*
 * Model of a location highlights component holding its tuples and a viewThreshold.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import java.io.Serializable

/**
 * Only eoi and menuTabTitle are declared nullable.
 */
data class LocationHighlights(
    val componentId: String,
    val eoi: Eoi?,
    val heading: String,
    val subHeading: String,
    val tuples: List<Tuple>,
    val viewThreshold: Int,
    val menuTabTitle: String?
): Serializable
