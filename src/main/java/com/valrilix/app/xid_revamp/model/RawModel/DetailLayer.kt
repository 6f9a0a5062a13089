/*
 * Holds a nullable heading read from JSON and implements java.io.Serializable.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DetailLayer(
		@SerializedName("heading") val heading: String?
) : Serializable
