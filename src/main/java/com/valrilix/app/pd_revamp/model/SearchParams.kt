/*
 * Collects search filters into one Serializable data object made of strings, string lists, flags,
 * an Int and lists of map objects.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * Only algoType is a var, and changing it after construction also changes equals and hashCode,
 * which data classes derive from constructor properties. Java serialization throws
 * NotSerializableException unless the BuildingNameMap, CityMap, LocalityNameMap and
 * PropertyTypeMap elements are Serializable too.
 */
data class SearchParams(
    val abCookie: String,
    val advertiser_id: String,
    var algoType: String,
    val area: List<String>,
    val area_unit: String,
    val availability: String,
    val bedroom_num: List<String>,
    val budget: List<String>,
    val buildingID: List<String>,
    val buildingNameMap: List<BuildingNameMap>,
    val cityID: List<String>,
    val cityMap: List<CityMap>,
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
    val localityNameMap: List<LocalityNameMap>,
    val platform: String,
    val preference: String,
    val propertyTypeMap: List<PropertyTypeMap>,
    val property_type: List<String>,
    val rera_type: String,
    val res_com: String,
    val seoUrlType: String,
    val showSrpRevamp: Boolean,
    val sub_availability: String,
    val verified: String
): Serializable
