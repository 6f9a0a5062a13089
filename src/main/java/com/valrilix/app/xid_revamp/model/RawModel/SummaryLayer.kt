/*
 * Maps the summary section of a JSON payload onto Kotlin data classes through Gson, with each
 * property bound to its JSON key by @SerializedName. The outer class holds the headline fields and
 * nested objects. Nested classes describe configuration cards, construction stage info, top
 * pointers, status, completion date, floating tabs and ratings. Shared models such as
 * PropertiesModel.Tag, Icon and RatingTab are reused, and two blocks stay as raw JsonObject. No
 * behaviour lives here, only the data shape.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.pd_revamp.model.Icon
import com.valrilix.app.pd_revamp.model.RatingTab

/**
 * Gson fills fields by reflection rather than through this constructor, so a non-nullable property
 * whose key is missing from the JSON can still hold null. The ? marks only tell callers which
 * fields are expected to be absent. Keys and property names differ for configurations,
 * propertyOptions, tuples and redirection, so renaming a property is harmless: the annotation
 * string alone decides the JSON match. footer and navBarEoi are kept unparsed for the reader to
 * pick apart.
 */
data class SummaryLayer(
    @SerializedName("rera")
    val rera: Rera?,
    @SerializedName("coverImage")
    val coverImage: MediaInfo?,
    @SerializedName("mediaCount")
    val mediaCount: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("address")
    val address: String,
    @SerializedName("webinarTag")
    val webinarTag: String,
    @SerializedName("logo")
    val logo: MediaInfo?,
    @SerializedName("topPointers")
    val topPointers: TopPointers,
    @SerializedName("footer")
    val footer: JsonObject?,
    @SerializedName("navBarEoi")
    val navBarEoi: JsonObject?,
    @SerializedName("shortlisted")
    val shortlisted: Shortlist,
    @SerializedName("constructionStatus")
    val constructionStatus: ConstructionStatus?,
    @SerializedName("completionDate")
    val completionDate: CompletionDate?,
    @SerializedName("configurations")
    val configuration: Configurations?,
    @SerializedName("propertyOptions")
    val propOptions: PropertyOptions?,
    @SerializedName("floatingTabs")
    val floatingTabs: List<FloatingTab>?,
    @SerializedName("eoi")
    val eoi: Eoi?,
    @SerializedName("brochureCTA")
    val brochureCTA: Eoi?,
    @SerializedName("price")
    val price: Price,
    @SerializedName("configCards")
    val configCards: ConfigCards,
    @SerializedName("tags")
    val tags: List<PropertiesModel.Tag>,
    @SerializedName("constructionStageInfo")
    val constructionStageInfo: ConstructionStageInfo,
    @SerializedName("ratings")
    val ratings: Rating?
): XidSectionBaseModel() {
    // Each Card pairs a configuration with its own area and price, while configLabel and cta apply
    // to the whole list.
    data class ConfigCards(
        @SerializedName("configLabel")
        val configLabel: String,
        @SerializedName("cta")
        val cta: Cta,
        @SerializedName("cards")
        val cards: List<Card>
    )

    data class Cta(
        @SerializedName("label")
        val label: String
    )

    data class Card(
        @SerializedName("configInfo")
        val configInfo: PropertiesModel.ConfigInfo,
        @SerializedName("area")
        val area: Area,
        @SerializedName("price")
        val price: Price
    )

    data class ConstructionStageInfo(
        @SerializedName("icon")
        val icon: Icon,
        @SerializedName("label")
        val label: String,
        @SerializedName("subLabel")
        val subLabel: String,
        @SerializedName("bgColor")
        val bgColor: String,
        @SerializedName("data")
        val data: ConstructionStageInfoData
    )

    data class ConstructionStageInfoData(
        @SerializedName("heading")
        val heading: String,
        @SerializedName("subHeading")
        val subHeading: String,
        @SerializedName("tuples")
        val tuples: List<CsTuple>,
        @SerializedName("eoi")
        val eoi: Eoi
    )

    data class CsTuple(
        @SerializedName("label")
        val label: String,
        @SerializedName("subLabel")
        val subLabel: String,
        @SerializedName("bgColor")
        val bgColor: String,
        @SerializedName("icon")
        val icon: Icon
    )

    // The JSON array is named tuples but is read here as list.
    data class TopPointers(
        @SerializedName("tuples")
        val list: List<TopPointerTuple>
    )

    data class TopPointerTuple(
        @SerializedName("icon")
        val icon: String,
        @SerializedName("className")
        val className: String,
        @SerializedName("label")
        val label: String,
        @SerializedName("subLabel")
        val subLabel: String
    )

    data class ConstructionStatus(
        @SerializedName("value")
        val value: String,
        @SerializedName("label")
        val label: String
    )

    // value is an Int, unlike the String value in ConstructionStatus, so a non-numeric value there
    // makes parsing fail.
    data class CompletionDate(
        @SerializedName("value")
        val value: Int,
        @SerializedName("label")
        val label: String
    )

    // The JSON key redirection fills redirectionParams, so code reading this tab uses the longer
    // name.
    data class FloatingTab(
        @SerializedName("type")
        val type: Type,
        @SerializedName("displayLabel")
        val displayLabel: String,
        @SerializedName("redirection")
        val redirectionParams: RedirectionParams
    )

    // Wraps a single RatingTab because the JSON nests it under ratingTab. The outer ratings field
    // is nullable, but this inner one is not.
    data class Rating(
        @SerializedName("ratingTab")
        val ratingTab: RatingTab
    )
}
