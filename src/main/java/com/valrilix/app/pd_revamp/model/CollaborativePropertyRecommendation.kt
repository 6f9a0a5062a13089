/*
 * Holds one recommendation component's headings, optional grouping data and string parameters as a
 * serializable value; only componentId can be reassigned after construction.
 */
package com.valrilix.app.pd_revamp.model

import com.valrilix.app.model.PropertyRecomGroupingModel

import java.io.Serializable
import java.util.HashMap

data class CollaborativePropertyRecommendation(
    var componentId: String,
    val heading: String,
    val subHeading: String,
    val menuTabTitle: String?,
    val data: PropertyRecomGroupingModel?,
    val params: HashMap<String, String>,
    val type: String,
    val minVisibilityLimit: Int,
) : Serializable
