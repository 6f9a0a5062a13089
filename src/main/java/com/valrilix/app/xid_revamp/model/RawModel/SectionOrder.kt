/*
 * Gson-mapped pairing of a component id with its integer order; componentId stays reassignable
 * after parsing.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SectionOrder(
    @SerializedName("componentId")
    var componentId: String,
    @SerializedName("order")
    val order: Int
) : Serializable
