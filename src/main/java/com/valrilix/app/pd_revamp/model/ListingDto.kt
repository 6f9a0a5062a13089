/*
 * Serializable listing summary with total and verified counts, each paired with description and
 * label strings, plus locality and ReraPd lists.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable
import java.util.ArrayList

/**
 * Each instance gets its own new empty ArrayLists when those lists are not passed.
 */
data class ListingDto(
        val countByListingStatus: String?,
        val topDealerListing: String?,
        val totalListingCount: Int,
        val totalListingCountDesc: String,
        val totalListingCountLabel: String,
        val verifiedListingCount: Int,
        val verifiedListingCountDesc: String,
        val verifiedListingCountLabel: String,
        val localities: MutableList<String> = ArrayList(),
        val rera: MutableList<ReraPd> = ArrayList()
) : Serializable
