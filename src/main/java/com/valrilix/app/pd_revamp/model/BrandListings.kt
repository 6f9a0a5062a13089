/*
 * Groups a heading and its list of DataXXXXX entries under a component id.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class BrandListings(
    val componentId: String,
    val heading: String,
    val data: List<DataXXXXX>
): Serializable
