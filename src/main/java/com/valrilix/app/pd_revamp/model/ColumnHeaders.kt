/*
 * Serializable value pairing a column's id and heading with a visibility flag.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class ColumnHeaders(
    val visibility: Boolean,
    val heading: String,
    val id: String,
) : Serializable
