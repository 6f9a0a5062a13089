/*
 * Pairs a label with its description as an immutable value, equal to another when both strings
 * match.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Authorities(
    val label: String,
    val description: String
): Serializable
