package com.valrilix.app.xid_revamp.xidutils

/** Rows of the configuration list; value is the RecyclerView view type. */
enum class PropConfigItemType(val value: Int) {
    TYPE(0),
    SUB_TYPE(1)
}
