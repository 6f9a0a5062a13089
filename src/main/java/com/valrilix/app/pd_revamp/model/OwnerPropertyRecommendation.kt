/*
 * Holds a recommendation component's headings, optional grouped data, string parameters, type and
 * minimum visibility limit.
 */
package com.valrilix.app.pd_revamp.model

import com.valrilix.app.model.PropertyRecomGroupingModel
import java.io.Serializable

/**
 * Only data may be null, and Java serialization also requires PropertyRecomGroupingModel to be
 * Serializable.
 */
data class OwnerPropertyRecommendation(
    val componentId: String,
    val heading: String,
    val subHeading: String,
    val menuTabTitle: String,
    val data: PropertyRecomGroupingModel?,

    val params: HashMap<String, String>,

    val type: String,

    val minVisibilityLimit: Int

):Serializable
