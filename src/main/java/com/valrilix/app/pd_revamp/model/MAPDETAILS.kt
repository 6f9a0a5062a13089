/*
 * Stores map latitude, longitude, mapped flag, accuracy, source and zoom level, all as Strings.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Every field is a String, so any numeric use needs parsing first.
 */
data class MAPDETAILS(
    val LATITUDE: String,
    val LONGITUDE: String,
    val MAPPED: String,
    val MAP_ACCURACY: String,
    val SOURCE: String,
    val ZOOM_LEVEL: String
):Serializable
