/*
 * Bucket shaped like RENTALYIELD but with Double bounds and not Serializable.
 */
package com.valrilix.app.model

data class ROI(
    val count: Int,
    val label: String,
    val max: Double,
    val min: Double,
    val sublabel: String
)
