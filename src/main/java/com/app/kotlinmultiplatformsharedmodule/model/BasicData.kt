/*
 * Serializable wrapper whose optional landing data decodes to null when the field is missing.
 */
package com.app.kotlinmultiplatformsharedmodule.model

import kotlinx.serialization.Serializable

@Serializable
data class BasicData (
    val landingData: LandingData? = null
)
