/*
 * Holds one set of search filters, IDs and flags as non-nullable values, so every field must be
 * supplied when an instance is built; implementing Serializable lets Java serialization write and
 * read it whole.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Equality, hashCode and copy() use every constructor property, and the lists compare element by
 * element. Serialization succeeds only if the runtime list implementations and their element types
 * are serializable; otherwise it throws NotSerializableException. The class property needs
 * backticks because class is a Kotlin keyword.
 */
data class SearchParamsXX(
    val abCookie: String,
    val advertiser_id: String,
    val algoType: String,
    val area: List<String>,
    val area_unit: String,
    val availability: String,
    val bedroom_num: List<String>,
    val budget: List<String>,
    val buildingID: List<String>,
    val buildingNameMap: List<BuildingNameMapXX>,
    val cityID: List<String>,
    val cityMap: List<CityMapXX>,
    val `class`: String,
    val exclude_agents: List<String>,
    val exclude_search_spid: List<String>,
    val fetchProjectData: Boolean,
    val furnish: String,
    val isGroupingPage: Boolean,
    val isMsiteRevamp: Boolean,
    val keyword_search: Boolean,
    val latlongsearch: Int,
    val localityID: List<String>,
    val localityNameMap: List<LocalityNameMapXX>,
    val platform: String,
    val preference: String,
    val propertyTypeMap: List<PropertyTypeMapXX>,
    val property_type: List<String>,
    val rera_type: String,
    val res_com: String,
    val seoUrlType: String,
    val showSrpRevamp: Boolean,
    val sub_availability: String,
    val verified: String
) : Serializable
