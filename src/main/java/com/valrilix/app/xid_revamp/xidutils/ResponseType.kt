package com.valrilix.app.xid_revamp.xidutils

/** Outcome of a section's network request. */
enum class ResponseType {
    SUCCESS,
    ERROR
}
