/*
 * Serializable filter entry holding an id, display strings, an interval and a Layer.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Filters(
    val id: String,
    val label: String,
    val interval: String,
    val selectedLabel: String,
    val layer: Layer,
    val buttonText: String
) : Serializable
