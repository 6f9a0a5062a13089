/*
 * Holds column headers and rows as separate lists, with no check that their lengths match.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Table(
    val columnHeaders: List<ColumnHeaders>,
    val rows: List<Rows>
): Serializable
