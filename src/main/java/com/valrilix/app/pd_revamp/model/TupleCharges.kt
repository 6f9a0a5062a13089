/*
 * Pairs an optional title with a list of point strings.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Both properties are var, so equals and hashCode results change if either is reassigned.
 */
data class TupleCharges(
    var title: String?,
    var points: List<String>
) : Serializable
