/*
 * Gson-mapped nearby-projects section: a heading, an enquiry setting and free-form string
 * parameters kept as a mutable HashMap.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.HashMap

data class NearbyProjects(
    @SerializedName("heading") val heading: String,
    @SerializedName("eoi") val eoi: Eoi,
    @SerializedName("params") val params: HashMap<String, String>
) : Serializable
