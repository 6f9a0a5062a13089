/*
 * Serializable pairing of a page string with its page data, both null when absent.
 */
package com.app.kotlinmultiplatformsharedmodule.model

import kotlinx.serialization.Serializable

@Serializable
data class LandingData(
    val page: String? = null,
    val pageData: PageData? = null
)
