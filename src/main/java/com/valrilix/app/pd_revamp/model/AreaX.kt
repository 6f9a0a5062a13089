/*
 * Bundles a min and max bound with two display strings, two integer unit codes and a TypeXX,
 * compared by value as a data class.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class AreaX(
    val display: String,
    val max: Double,
    val min: Double,
    val secondaryDisplay: String,
    val secondaryUnit: Int,
    val type: TypeXX,
    val unit: Int
) : Serializable
