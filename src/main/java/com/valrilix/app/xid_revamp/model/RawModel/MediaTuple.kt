/*
 * Wraps one media layer as the list of categories read from the JSON key categories.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

data class MediaTuple(
    @SerializedName("categories") val categories: List<Category>
)
