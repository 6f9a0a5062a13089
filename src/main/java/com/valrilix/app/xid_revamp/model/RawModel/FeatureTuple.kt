/*
 * Wraps a nullable list of Type read from the tuples key.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FeatureTuple(
    @SerializedName("tuples")
    val tuples: List<Type>?
) : Serializable
