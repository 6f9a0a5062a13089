/*
 * Serializable section data made of headings, a tab title, a DataXX payload, string params, a
 * minimum visibility limit and a type, with no field nullable.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable
import java.util.HashMap

data class ProjectRecommendation (
    val componentId: String,
    val heading: String,
    val subHeading: String,
    val menuTabTitle: String,
    val `data`:  DataXX,
    val params: HashMap<String, String>,
    val minVisibilityLimit: Int,
    val type: String
):  Serializable
