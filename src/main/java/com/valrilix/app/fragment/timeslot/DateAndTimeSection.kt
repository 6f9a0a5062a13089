package com.valrilix.app.fragment.timeslot

/**
 * A heading together with the days of time slots listed under it.
 */
data class DateAndTimeSection(
    val heading: String,
    val timeSlots: List<TimeSlot>?
)
