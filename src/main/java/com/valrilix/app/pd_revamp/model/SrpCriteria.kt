/*
 * Groups criteria values, including a price_min to price_max range; building_id and locality_array
 * are typed Any, so readers must check their runtime type, and serialization needs them to hold
 * Serializable values.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

data class SrpCriteria(
    val building_id: Any,
    val res_com: String,
    val city: Int,
    val locality_array: Any,
    val preference: String,
    val noxid: String,
    val bedroom_num: Int,
    val property_type: Int,
    val price_min: Double,
    val price_max: Double
) : Serializable
