package com.valrilix.app.model

import java.io.Serializable

/**
 * One search facet as the server names it ([key], e.g. "FURNISH") with the code the server takes
 * for each label shown in the app ([ids], e.g. "Furnished" to "1").
 */
data class FacetsModel(
    val key: String,
    val ids: Map<String, String>
) : Serializable
