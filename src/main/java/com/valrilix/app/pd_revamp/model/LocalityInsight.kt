/*
 * Serializable id paired with a list of possibly null Pointer entries.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class LocalityInsight(
	val id: String,
	val pointers: List<Pointer?>
) : Serializable
