package com.valrilix.app.xid_revamp.xidutils

/** Sections whose info icon opens an info sheet; the name travels in InfoIconClickEvent. */
enum class InfoIconType {
    BANK_INFO_ICON,
    BROCHURE_INFO_ICON
}
