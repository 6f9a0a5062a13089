/*
 * Wraps a list of RegistryTuples in one serializable value object.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class SummaryTiles(
    val tuples: List<RegistryTuples>
): Serializable
