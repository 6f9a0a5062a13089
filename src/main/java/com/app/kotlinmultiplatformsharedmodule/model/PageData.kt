/*
 * Holds page fields decoded by kotlinx.serialization; every property is nullable and defaults to
 * null, so absent keys decode as null.
 */
package com.app.kotlinmultiplatformsharedmodule.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized key "val" maps to valName because val is a Kotlin keyword; only value is
 * read-only after construction.
 */
@Serializable
data class PageData(
    @SerialName("val") var valName: String? = null,
    var id: String? = null,
    var subjectWoResultCount: String? = null,
    var shouldUpdateTitle: Boolean? = null,
    var reqType: String? = null,
    var contentWoResultCount: String? = null,
    var type: String? = null,
    val value: String? = null,
    var rescom: String? = null,
    var pageSection: String? = null
)
