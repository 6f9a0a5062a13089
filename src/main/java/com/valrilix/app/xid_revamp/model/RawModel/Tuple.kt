/*
 * Serializable set of five strings whose JSON keys, lacking @SerializedName, match the property
 * names.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import java.io.Serializable

data class Tuple(
    val altTag: String,
    val category: String,
    val heading: String,
    val icon: String,
    val subHeading: String
) : Serializable
