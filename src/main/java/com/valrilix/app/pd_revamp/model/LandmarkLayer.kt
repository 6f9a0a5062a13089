/*
 * Serializable data holder grouping landmark rows under an optional heading.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Callers must handle a null row list and null rows.
 */
data class LandmarkLayer(
	val componentId: String,
	val heading: String?,
	val tuples: List<LandmarkLayerTuple?>?,
	val eoi: Eoi
) : Serializable
