/*
 * Holds one immutable set of search parameters: filters as string lists, boolean and string flags,
 * and lists of related map types. It is marked Serializable for Java object serialization.
 */
package com.valrilix.app.pd_revamp.model

import java.io.Serializable

/**
 * As a data class, its equals, hashCode, toString, copy and componentN functions cover every
 * constructor field. The field named class needs backticks because class is a Kotlin keyword.
 */
data class SearchParamsX(
    val abCookie: String,
    val advertiser_id: String,
    val algoType: String,
    val area: List<String>,
    val area_unit: String,
    val availability: String,
    val bedroom_num: List<String>,
    val budget: List<String>,
    val buildingID: List<String>,
    val buildingNameMap: List<BuildingNameMapX>,
    val cityID: List<String>,
    val cityMap: List<CityMapX>,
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
    val localityNameMap: List<LocalityNameMapX>,
    val platform: String,
    val preference: String,
    val propertyTypeMap: List<PropertyTypeMapX>,
    val property_type: List<String>,
    val rera_type: String,
    val res_com: String,
    val seoUrlType: String,
    val showSrpRevamp: Boolean,
    val sub_availability: String,
    val verified: String
):Serializable
