/*
 * Titled list of per-feature rating tuples with an info text.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class RatingsByFeature(
    val info: String,
    val title: String,
    val tuples: List<RatingByFeatureTuple>
) : Serializable
