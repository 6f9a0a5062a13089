/*
 * Reads the JSON "done" flag into isShortlist, which stays mutable after parsing.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

data class Shortlist(
    @SerializedName("done")
    var isShortlist : Boolean
)
