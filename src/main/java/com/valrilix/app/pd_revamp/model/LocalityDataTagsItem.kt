/*
 * Serializable tag group with a title and a nullable string map.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * tagList is typed Any, so readers must cast it themselves.
 */
data class LocalityDataTagsItem(
	val tagList: Any,
	val urlMap: Map<String?, String?>?,
	val title: String
): Serializable
