package com.valrilix.app.homepage_v2.models

import java.io.Serializable

/** One card of a teal banner or its sheet: heading, icon address and description. */
data class TealItem(
    val heading: String?,
    val iconUrl: String?,
    val description: String?
) : Serializable
