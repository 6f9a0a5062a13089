package com.valrilix.app.pd_revamp.model

import java.io.Serializable

//new pd
data class OperatingHours(
    val componentId: String?,
    val heading: String?,
    val subHeading: String?,
    val menuTabTitle: String?,
    val tuples: List<TupleOperatingHours>?
): Serializable
