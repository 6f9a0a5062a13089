package com.valrilix.app.xid_revamp.xidutils

/** Recommendation algorithms, sent by name with recommended project requests. */
enum class AlgoType {
    TRENDING,
    COLLAB,
    VSP
}
