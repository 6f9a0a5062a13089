/*
 * Holds display values for one seating option, each nullable.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Nothing here keeps text and splittedText, or subText and splittedSubText, consistent with each
 * other.
 */
data class ResultsSeatingOption(val splittedText: List<String>?,
                                val subTitle: String?,
                                val splittedSubText: List<String>?,
                                val icon: String?,
                                val text: String?,
                                val title: String?,
                                val type: String?,
                                val subText: String?) : Serializable
