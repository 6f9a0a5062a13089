/*
 * Pairs an optional icon with optional text, and either may be null.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class TupleForMeal(
    val icon: String?,
    val text: String?
) : Serializable
