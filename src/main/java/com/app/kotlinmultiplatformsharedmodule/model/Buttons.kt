/*
 * Serializable button texts; every field is optional, defaults to null, and stays mutable.
 */
package com.app.kotlinmultiplatformsharedmodule.model

import kotlinx.serialization.Serializable

@Serializable
data class Buttons(
    var cta: String? = null,
    var subAction: String? = null,
    var action: String? = null
)
