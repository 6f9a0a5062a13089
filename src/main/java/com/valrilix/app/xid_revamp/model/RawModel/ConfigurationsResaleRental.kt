/*
 * Gson fills one configuration entry from JSON: an id, bedroom and property-type values with their
 * label strings, and its list of Groups.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

data class ConfigurationsResaleRental(
    @SerializedName("id")
    val id :String,
    @SerializedName("bedroom")
    val bedroom:String,
    @SerializedName("propertyType")
    val propertyType:String,
    @SerializedName("propertyTypeLabel")
    val propertyTypeLabel:String,
    @SerializedName("label")
    val label:String,
    @SerializedName("groups")
    val groups:List<Groups>,
)
