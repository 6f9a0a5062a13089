/*
 * Gson-mapped property configuration: id, display label, property type and bedrooms as text, and
 * the groups nested under it.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

data class MediaConfiguration (@SerializedName("propertyType") val propertyType: String,
                               @SerializedName("bedrooms") val bedrooms: String,
                               @SerializedName("id") val id: String,
                               @SerializedName("label") val label: String,
                               @SerializedName("groups") val group: List<Group>)
