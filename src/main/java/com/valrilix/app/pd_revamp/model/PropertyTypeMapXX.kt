package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Another ID-and-NAME pair, separate from PropertyTypeMap and PropertyTypeMapX.
 */
data class PropertyTypeMapXX(
    val ID: String,
    val NAME: String
) : Serializable
