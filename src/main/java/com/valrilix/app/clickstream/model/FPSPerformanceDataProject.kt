package com.valrilix.app.clickstream.model

import java.io.Serializable

/** The project a screen's frame-rate payload is about: its rescom type and id. */
data class FPSPerformanceDataProject(
    val resCom: String?,
    val id: String?
) : Serializable
