/*
 * Wraps the JSON tuples array as a list of Type values, and is Serializable.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AdditionalData(@SerializedName("tuples") val data: List<Type>) : Serializable {
}
