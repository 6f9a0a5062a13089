/*
 * Serializable pair of two non-null strings: a label and sub-label.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class Layer(
	val label: String,
	val subLabel: String
): Serializable
