/*
 * Gson-mapped wrapper reading the JSON "tuples" array as SectionOrder entries.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

data class XidSectionOrderList (
    @SerializedName("tuples")
    val tuples: List<SectionOrder>
)
