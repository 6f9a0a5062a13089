package com.valrilix.app.srp.listing

/**
 * The top-dealer strip of a property card: the info icon from the search flags, the dealer's
 * company name and the listing's RERA status.
 */
class FilterItemCard {
    var infoIcon: String? = null
    var companyName: String? = null
    var reraStatus: String? = null
}
