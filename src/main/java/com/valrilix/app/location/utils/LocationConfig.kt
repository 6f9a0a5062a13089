package com.valrilix.app.location.utils

/**
 * Fixed values shared by the location screens: bus event names, the distance-matrix request tag
 * and the status the map APIs send for a successful answer.
 */
class LocationConfig {

    companion object {
        private const val statusOk = "OK"
        fun getStatusOk(): String {
            return statusOk
        }

        private const val distanceMatrixTag = "DISTANCE_MATRIX"
        fun getDistanceMatrixTag(): String {
            return distanceMatrixTag
        }

        private const val projectSelectedEventName = "LOCATION_PROJECT_SELECTED"
        fun getProjectSelectedEventName(): String {
            return projectSelectedEventName
        }

        private const val userLocationEventName = "LOCATION_USER_LOCATION"
        fun getUserLocationEventName(): String {
            return userLocationEventName
        }
    }
}
