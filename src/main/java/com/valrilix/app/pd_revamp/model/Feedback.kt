/*
 * Serializable pairing of a label with its list of string options.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Feedback(
    val label: String,
    val options: List<String>
) : Serializable
