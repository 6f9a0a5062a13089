package com.valrilix.app.xid_revamp.xidutils

/**
 * Project page view types sent in basic details; callers compare the server's string with the name.
 */
enum class ViewType {
    REGULAR
}
