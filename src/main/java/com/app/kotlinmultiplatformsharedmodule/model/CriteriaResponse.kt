/*
 * Holds a search or recommendation criteria payload as a flat, mutable set of optional fields that
 * kotlinx.serialization converts to and from JSON. Every property is nullable and defaults to
 * null, so an instance can be created empty and filled in field by field, and any key missing from
 * incoming JSON stays null.
 */
package com.app.kotlinmultiplatformsharedmodule.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CriteriaResponse(
    var algoType: String? =null,
    var rows: Int? =null,
    var totalCount:String? =null,
    var lazy: Boolean? =null,
    var isRecomLandingPage: Boolean? =null,
    var isRecomSearch: Boolean? =null,
    var removePdSeen: Boolean? =null,
    var dealerRelaxation: Boolean? =null,
    var dsAttributeGroup: String? =null,
    var campaignType: String? =null,
    var attributeGrpAvailable: String? =null,
    var anchorPoints: String? =null,
    var landingPageType: String? =null,
    var dataFrom: String? =null,
    var entityType: String? =null,
    var channel: String? =null,
    var maxAbVal: Int? =null,
    var minAbVal: Int? =null,
    var appVersion: Int? =null,
    var notificationSubHierarchy: String? =null,
    var stats: Boolean? =null,
    var city: String? =null,
    var preference: String? =null,
    @SerialName("res_com")
    var resCom: String? =null,
    @SerialName("property_type")
    var propertyType: String? =null,
    var page: String? =null,
    var needFsl: Boolean? =null,
    @SerialName("visitor_id")
    var visitorId: String? =null,
    var platform: String? =null,
    var moduleName: String? =null,
    var needVsp: Boolean? =null,
    @SerialName("profile_id_decrypted")
    var profileIdDecrypted: String? =null,
    var type: String? =null,
    var isBoostWorkflow: Boolean? =null,
    var redirectionRequired: Boolean? =null,
    var isAjax: Boolean? =null,
    var contextRequired: Boolean? =null,
    var highlightEntityRequired: Boolean? =null,
    var configurationRequired: Boolean? =null,
    @SerialName("config_search_rerun")
    var configSearchRerun: Boolean? =null,
    var isCrossSell: Boolean? =null,
    var fetchProjectData: Boolean? =null,
    var isMsiteRevamp: Boolean? =null,
    var isGroupingPage: Boolean? =null,
    var extractRecomCriteria: Boolean? =null,
    var onlyCountRequired: Boolean? =null,
    var notificationId: String? =null
)
