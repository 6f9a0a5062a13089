/*
 * Immutable serializable pairing of a label string with an Int vote, equal by value.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class LabelVote(
    val label: String,
    val vote: Int
) : Serializable
