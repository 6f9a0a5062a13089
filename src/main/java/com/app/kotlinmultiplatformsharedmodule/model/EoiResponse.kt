/*
 * Serializable holder for buttons, two optional image URLs and an optional notification label.
 */
package com.app.kotlinmultiplatformsharedmodule.model

import kotlinx.serialization.Serializable

@Serializable
data class EoiResponse(
    var buttons: ArrayList<Buttons> = arrayListOf(),
    var smallImgUrl: String? = null,
    var bigImgUrl: String? = null,
    var notiLabel: String? = null,
)
