/*
 * Same two fields as LocalityNameMapX, but a separate type, so instances never equal each other.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class LocalityNameMapXX(
    val ID: String,
    val NAME: String
): Serializable
