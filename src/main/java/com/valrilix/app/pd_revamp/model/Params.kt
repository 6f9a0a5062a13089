/*
 * Bundles twenty-seven required, non-null string fields, such as budget_min, budget_max and city,
 * into one Serializable value.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Paired bounds such as area_min and area_max are plain strings, so any comparison needs parsing
 * first. Backticks let one field be named class, a Kotlin keyword.
 */
data class Params(
    val ab_cookie: String,
    val advertiser_id: String,
    val algoType: String,
    val area_max: String,
    val area_min: String,
    val area_unit: String,
    val availability: String,
    val bedroom_num: String,
    val budget_max: String,
    val budget_min: String,
    val building_id: String,
    val city: String,
    val `class`: String,
    val exclude_agents: String,
    val exclude_search_spid: String,
    val furnish: String,
    val locality_array: String,
    val moduleName: String,
    val pageName: String,
    val platform: String,
    val preference: String,
    val property_type: String,
    val resCom: String,
    val sub_availability: String,
    val transactType: String,
    val type: String,
    val verified: String
) : Serializable
