/*
 * Holds one bookable time range with display labels, millisecond times, its day, an availability
 * code and a mutable selected flag. It is Serializable so TimeSlot can write it into a Parcel, and
 * copy() duplicates every field.
 */
package com.valrilix.app.fragment.timeslot

import java.io.Serializable

open class TimeSlotOption(
    val startLabel: String,
    val endLabel: String,
    val startMillis: Long,
    val endMillis: Long,
    val dateMillis: Long,
    val availability: Int?,
    var selected: Boolean = false
) : Serializable {

    companion object {}

    open fun copy(): TimeSlotOption = TimeSlotOption(
        startLabel = startLabel,
        endLabel = endLabel,
        startMillis = startMillis,
        endMillis = endMillis,
        dateMillis = dateMillis,
        availability = availability,
        selected = selected
    )

}
