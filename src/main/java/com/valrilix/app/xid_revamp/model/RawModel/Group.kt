/*
 * Holds a typed group with its categories and an optional error.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

/**
 * Unlike the sibling models, it is not Serializable, and its categories key maps to category.
 */
data class Group(
    @SerializedName("type")
    val type: Type,
    @SerializedName("categories")
    val category: List<Category>?,
    @SerializedName("error")
    val error: XidError?
)
