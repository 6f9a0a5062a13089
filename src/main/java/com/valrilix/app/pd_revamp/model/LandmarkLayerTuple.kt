/*
 * Serializable row of landmark strings plus a float road distance.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Every field is nullable, so any may be absent.
 */
data class LandmarkLayerTuple(
	val category: String?,
	val text: String?,
	val distance: String?,
	val icon: String?,
	val roadDistance: Float?,
	val className: String?
) : Serializable
