package com.valrilix.app.xid_revamp.xidutils

/** Floor plan cards; value is the RecyclerView view type. */
enum class FloorPlanViewType(val value: Int) {
    NON_GROUPABLE(0),
    GROUPABLE(1),
    GROUP_CARD(2)
}
