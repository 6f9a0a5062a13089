/*
 * Serializable id and display-name pair, compared by value as a data class.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class LocalityNameMapX(
    val ID: String,
    val NAME: String
): Serializable
