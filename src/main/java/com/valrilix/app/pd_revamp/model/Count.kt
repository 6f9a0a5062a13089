/*
 * Immutable Serializable pair of Int values, and equality compares both count and rating.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Count(
    val count: Int,
    val rating: Int
): Serializable
