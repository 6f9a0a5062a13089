/*
 * Immutable data for one tuple row: an image string and two flags.
 */
package com.valrilix.app.customviews.mastersrptuple

data class MasterSrpTupleItem(
    val srpImage: String? = null,
    val noImage: Boolean = false,
    val isPlatinum: Boolean = true
)
