/*
 * Gson model for a location section with headings, coordinates, nearby projects and landmarks.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

/**
 * Latitude and longitude arrive as strings, so any map or distance use must parse them first.
 */
data class ProjectLocation(
    @SerializedName("heading")
    val heading: String,
    @SerializedName("subHeading")
    val subHeading: String,
    @SerializedName("latitude")
    val lat: String,
    @SerializedName("longitude")
    val lng: String,
    @SerializedName("nearbyProjects")
    val nearbyProjects: NearbyProjects,
    @SerializedName("landMarks")
    val landmarks: LandMarks
):XidSectionBaseModel()
