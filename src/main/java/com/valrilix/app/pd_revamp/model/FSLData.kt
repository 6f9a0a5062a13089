/*
 * Wraps a single Int LOCALITY_ID; as a data class, two instances are equal when their ids match.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class FSLData(
    val LOCALITY_ID: Int
) : Serializable
