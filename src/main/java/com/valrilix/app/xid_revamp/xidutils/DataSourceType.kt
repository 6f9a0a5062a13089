package com.valrilix.app.xid_revamp.xidutils

/** Where a repository reads its data from. */
enum class DataSourceType {
    NETWORK,
    CACHE,
    DATABASE
}
