/*
 * Lists the outcomes of a shortlist action; two of them come with a preset, changeable message.
 */
package com.valrilix.app.shortlist.mvvm

enum class ShortlistResultType(var msg: String? = null) {
    LOGIN_REQUIRED(msg = "Login Required"),
    UNKNOWN(),
    SUCCESS( msg = "Shortlisted/Unshortlisted Successfully"),
    FAILURE()
}
