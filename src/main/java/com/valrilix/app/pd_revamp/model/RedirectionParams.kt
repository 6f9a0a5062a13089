/*
 * Six non-null strings: city, location and their names, entity type, source page.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class RedirectionParams(
    val city: String,
    val cityName: String,
    val entityType: String,
    val locationId: String,
    val locationName: String,
    val sourcePage: String
) : Serializable
