/*
 * Holds an optional id, title and list of seating results; every field is nullable.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class TuplesSeatingOption(
    val id: String?,
    val title: String?,
    val results: List<ResultsSeatingOption>?
):Serializable
