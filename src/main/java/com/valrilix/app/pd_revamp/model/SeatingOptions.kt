/*
 * Adds headings, plans, options, tuples and an eoi block to the fields inherited from
 * ApiBaseResponse.
 */
package com.valrilix.app.pd_revamp.model

import com.valrilix.app.model.ApiBaseResponse

/**
 * Every property is nullable, so callers must check for null before reading any of the lists.
 */
data class SeatingOptions(
    val componentId: String?,
    val heading: String?,
    val subHeading: String?,
    val plans: List<Plans>?,
    val options: List<OptionsSeating>?,
    val className: String?,
    val menuTabTitle: String?,
    val tuples: List<TuplesSeatingOption>?,
    val eoi: Eoi?
) : ApiBaseResponse()
