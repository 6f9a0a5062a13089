/*
 * Holds a video tour's status, start and end times, start and cancel links, and two button labels,
 * all read from JSON keys with the same names.
 */
package com.valrilix.app.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field is a mutable String, so times are not parsed here. Serializable lets instances pass
 * through Java serialization.
 */
data class VideoTourInfoModel(
        @SerializedName("status")
        var status: String,
        @SerializedName("startTime")
        var startTime: String,
        @SerializedName("endTime")
        var endTime: String,
        @SerializedName("startLink")
        var startLink: String,
        @SerializedName("cancelLink")
        var cancelLink: String,
        @SerializedName("startButton")
        var startButton: String,
        @SerializedName("cancelButton")
        var cancelButton: String
)
    : Serializable
