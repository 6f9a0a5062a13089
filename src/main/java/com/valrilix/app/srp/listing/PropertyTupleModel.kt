package com.valrilix.app.srp.listing

import java.io.Serializable

/** A property tuple as sent from a card tap: the property id and its res-com. */
data class PropertyTupleModel(
    val propId: String? = null,
    val resCom: String? = null
) : Serializable
