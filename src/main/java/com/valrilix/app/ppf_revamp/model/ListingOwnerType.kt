package com.valrilix.app.ppf_revamp.model

/** Whether a listing is posted by an individual owner (product type "I") or not. */
enum class ListingOwnerType(val isIndividual: Boolean) {
    INDIVIDUAL(true),
    OTHER(false)
}
