/*
 * Location section content in which the rating and the review count are carried as ready-to-show
 * text, not numbers.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class LocationDetails(
    val buildingName: String,
    val componentId: String,
    val heading: String,
    val subHeading: String,
    val menuTabTitle: String,
    val localityName: String,
    val rating: String,
    val reviewCountText: String
):Serializable
