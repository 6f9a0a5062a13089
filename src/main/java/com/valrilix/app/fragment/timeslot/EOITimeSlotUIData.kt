/*
 * Holds the texts, date and time data and optional questions that the time slot screen binds.
 */
package com.valrilix.app.fragment.timeslot

data class EOITimeSlotUIData(
    val heading: String,
    val dateAndTimeSection: DateAndTimeSection,
    val questionsWithOptions: List<QuestionWithOptions>?
)
