package com.valrilix.app.xid_revamp.xidutils

/** Transaction types of the listings shown on the project page; only the names are used. */
enum class ListingTransactType {
    RESALE,
    RENTAL
}
