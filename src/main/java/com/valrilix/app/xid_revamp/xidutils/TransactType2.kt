package com.valrilix.app.xid_revamp.xidutils

/**
 * Listing transaction types; value is the one-letter code the server uses for the preference
 * ("S" for resale, "R" for rental), while name is used in config ids and section keys.
 */
enum class TransactType2(val value: String) {
    RESALE("S"),
    RENTAL("R")
}
