/*
 * Serializable record of four nullable strings, where absent values stay null rather than taking
 * defaults.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class CoverVideo(
    val videoId: String?,
    val videoUrl: String?,
    val orientation: String?,
    val category: String?
): Serializable
