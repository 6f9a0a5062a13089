package com.valrilix.app.srp.listing

/**
 * The locality insights (REI) card of a search: its title, subtitle and logo, the tracking params
 * (bhk, locationId, preference) and the criteria its page opens with.
 */
class ReiDetailsItem(
    val title: String?,
    val subtitle: String?,
    val logoUrl: String?,
    val params: Map<String, String>?,
    val redirectionParams: Map<String, String>?
) : ListItem(31)
