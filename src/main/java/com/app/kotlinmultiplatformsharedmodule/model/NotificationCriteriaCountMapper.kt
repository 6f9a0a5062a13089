/*
 * Serializable wrapper for the JSON "response" array of CriteriaResponse entries.
 */
package com.app.kotlinmultiplatformsharedmodule.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing "response" key decodes to an empty list.
 */
@Serializable
data class NotificationCriteriaCountMapper(
    @SerialName("response")
    var response: ArrayList<CriteriaResponse> = arrayListOf()
)
