package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Pairs an ID with a NAME, both plain strings.
 */
data class PropertyTypeMap(
    val ID: String,
    val NAME: String
) : Serializable
