/*
 * Wraps one non-null list of CategoryXX entries as a serializable unit.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class UpperLayer(
    val categories: List<CategoryXX>
): Serializable
