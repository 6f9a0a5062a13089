package com.valrilix.app.fillterform.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * App version range in which a filter is offered; a missing bound means no bound.
 */
data class FilterValidity(
    @SerializedName("startAppVersion") var startAppVersion: Int? = null,
    @SerializedName("endAppVersion") var endAppVersion: Int? = null
) : Serializable
