/*
 * Serializable pairing of a floor plan id string and a title.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Footer(
    val floorPlanId: String,
    val title: String
) : Serializable
