/*
 * Serializable address and map position, where the coordinates must always be given and every text
 * field may be null.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * equals, hashCode and copy cover all thirteen properties, including both coordinates.
 */
data class Location(
    val address: String?,
    val cityId: String?,
    val cityName: String?,
    val latitute: Double,
    val localityId: String?,
    val localityName: String?,
    val longitude: Double,
    val stateName: String?,
    val projectId: String?,
    val stateId: String?,
    val pinCode: String?,
    val addressLabel: String?,
    val buildingId: String?
): Serializable
