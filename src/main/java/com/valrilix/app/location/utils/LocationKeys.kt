/*
 * Holds the string keys that the location screens use for argument bundles and extras, each
 * exposed through a companion getter so every writer and reader uses the same literal.
 */
package com.valrilix.app.location.utils

class LocationKeys {

    /**
     * From Kotlin these read as LocationKeys.getX(); from Java they go through
     * LocationKeys.Companion.
     */
    companion object {
        private const val detailDataKey = "LOCATION_DETAIL_DATA"
        fun getDetailDataKey(): String {
            return detailDataKey
        }

        private const val landmarkFragmentDataKey = "LOCATION_LANDMARK_FRAGMENT_DATA"
        fun getLandmarkFragmentDataKey(): String {
            return landmarkFragmentDataKey
        }

        /**
         * The literal has a double underscore, so readers must call this getter rather than retype
         * the string, or the bundle lookup misses.
         */
        private const val landmarkPagerFragmentDataKey = "LOCATION_LANDMARK__PAGER_FRAGMENT_DATA"
        fun getLandmarkPagerFragmentDataKey(): String {
            return landmarkPagerFragmentDataKey
        }

        private const val latitudeKey = "LATITUDE"
        fun getLatitudeKey(): String {
            return latitudeKey
        }

        private const val longitudeKey = "LONGITUDE"
        fun getLongitudeKey(): String {
            return longitudeKey
        }

        private const val projectFragmentDataKey = "LOCATION_PROJECT_FRAGMENT_DATA"
        fun getProjectFragmentDataKey(): String {
            return projectFragmentDataKey
        }

        private const val sheetTypeKey = "LOCATION_SHEET_TYPE"
        fun getSheetTypeKey(): String {
            return sheetTypeKey
        }

        private const val projectNameKey = "PROJECT_NAME"
        fun getProjectNameKey(): String {
            return projectNameKey
        }

    }
}
