/*
 * Pairs a required label with a required value, serializable as one object.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Type(
    val label: String,
    val value: String
): Serializable
