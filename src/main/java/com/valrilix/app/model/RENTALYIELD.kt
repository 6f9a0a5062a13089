/*
 * Serializable rental yield bucket with integer min and max bounds, a label, a sublabel and a
 * count.
 */
package com.valrilix.app.model

data class RENTALYIELD(
    val count: Int,
    val label: String,
    val max: Int,
    val min: Int,
    val sublabel: String
) : java.io.Serializable
