/*
 * Serializable record of a nearby society's address, ids and coordinates. Data-class equality and
 * hashing cover all six properties, and toString is written out by hand.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import java.io.Serializable

data class NearbyPlaceUiModel(
    val societyAddress: String?,
    val societyId: String,
    val localityId: String,
    val cityId: String,
    val lat: Double,
    val lng: Double): Serializable {

    override fun toString(): String {
        return "NearbyPlaceUIModel(societyAddress=$societyAddress, societyId=$societyId, localityId=$localityId, cityId=$cityId, lat=$lat, lng=$lng)"
    }

}
