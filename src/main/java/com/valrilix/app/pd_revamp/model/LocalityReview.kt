/*
 * Review section model with its component id, heading texts, menu tab title and DataLocalityCard
 * payload.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class LocalityReview(
    val componentId: String,
    val heading: String,
    val subHeading: String,
    val menuTabTitle: String,
    val data: DataLocalityCard
):Serializable
