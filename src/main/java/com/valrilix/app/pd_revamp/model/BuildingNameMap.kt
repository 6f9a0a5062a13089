/*
 * Pairs a building ID with its NAME as a serializable value.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class BuildingNameMap(
    val ID: String,
    val NAME: String
): Serializable
