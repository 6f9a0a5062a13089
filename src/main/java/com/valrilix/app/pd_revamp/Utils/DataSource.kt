package com.valrilix.app.pd_revamp.Utils

/** Where a section's data comes from; only NETWORK makes a request. */
enum class DataSource {
    NETWORK
}
