package com.valrilix.app.xid_revamp.xidutils

/** Event type names carried by the project page's bus events. */
enum class XidEventType {
    ABOUT_PROJECT,
    CONFIGURATION,
    EOI,
    FLOOR_PLAN,
    MEDIA,
    NEARBY_PROJECT,
    OPEN_ADD_CHARGES,
    PRICE_TREND_RLP_TOUCHPOINT,
    USP
}
