/*
 * Flattens a Location into a Serializable UI model of nullable ids, names and coordinates. The
 * model is built through from, which copies each value across and fills in no defaults, so a null
 * in the source stays null here.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.model.Location
import java.io.Serializable

data class LocationUiModel(
    val cityId: String?,
    val cityName: String?,
    val latitude: Double?,
    val localityId: String?,
    val localityName: String?,
    val locationId: String?,
    val longitude: Double?,
    val projectId: String?,
    val stateId: String?,
    val stateName: String?

): Serializable {
    companion object {
        /**
         * Arguments are passed by name, so reordering the constructor parameters does not change
         * which value lands in which field.
         */
        fun from(location: Location): LocationUiModel {
            return LocationUiModel(
                cityId = location.cityId,
                cityName = location.cityName,
                latitude = location.latitute,
                localityId = location.localityId,
                localityName = location.localityName,
                locationId = location.localityId,
                longitude = location.longitude,
                projectId = location.projectId,
                stateId = location.stateId,
                stateName = location.stateName,
            )
        }
    }
}
