/*
 * Serializable record of a count, label, sublabel and a min-max range.
 */
package com.valrilix.app.model

import java.io.Serializable

data class ASSUREDRETURNS(
	val count: Int,
	val label: String,
	val max: Int,
	val min: Int,
	val sublabel: String
) : Serializable
