/*
 * Holds a recommendation section with headings, optional grouping data, string params, a type
 * string and a minimum visibility limit.
 */
package com.valrilix.app.pd_revamp.model

import androidx.annotation.Keep
import androidx.compose.runtime.Stable
import com.valrilix.app.model.PropertyRecomGroupingModel
import java.io.Serializable
import java.util.HashMap

/**
 * Only data may be null; every other field must be supplied.
 */
@Stable
@Keep
data class VerifiedPropertyRecommendation(
    val componentId: String,
    val heading: String,
    val subHeading: String,
    val menuTabTitle: String,
    val data: PropertyRecomGroupingModel?,
    val params: HashMap<String,String>,
    val type: String,
    val minVisibilityLimit: Int
): Serializable
