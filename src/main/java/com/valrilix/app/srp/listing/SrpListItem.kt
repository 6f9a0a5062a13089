package com.valrilix.app.srp.listing

/** The search results list rows go by this name too: every row is a [ListItem]. */
typealias SrpListItem = ListItem
