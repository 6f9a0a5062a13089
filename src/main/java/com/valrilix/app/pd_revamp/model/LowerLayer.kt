/*
 * Wraps a list of CategoryX entries, and an empty list is allowed.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class LowerLayer(
    val categories: List<CategoryX>
):Serializable
