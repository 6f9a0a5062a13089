/*
 * Serializable pair of a non-null ID and NAME string.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class LocalityNameMap(
        val ID: String,
        val NAME: String
) : Serializable
