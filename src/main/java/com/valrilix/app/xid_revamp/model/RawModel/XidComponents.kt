/*
 * Holds one parsed response that Gson builds from JSON, with one property per page section. The
 * SerializedName annotations bind each JSON key to a property, and many properties take a
 * different name from their key. Some sections become typed models from this package or other
 * modules. Others stay as raw JsonObject values, which consuming code must read key by key. Gson
 * fills fields by reflection, so a key missing from the JSON can leave even a property declared
 * non-null holding null at runtime. Callers should guard against this, above all on the required
 * sections.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.valrilix.app.pd_revamp.model.RlpUrls
import com.valrilix.app.webinar.model.WebinarModel

/**
 * Each property's JSON key is the string in its annotation, not the property name: for example
 * "questionnaire" fills faq, "registryTransactions" fills govtCharges, and "properties" fills
 * resaleRentalProperties. The keys "sellers" and "dealers" both parse into the Sellers type, and
 * resaleProperties and rentalProperties share XidPropInProjModel, but only the rental one is
 * declared nullable. As a data class, its equals, hashCode and copy cover every property listed
 * here, including the JsonObject ones. Renaming a property is safe while its annotation stays the
 * same, but changing an annotation string breaks binding for that section.
 */
data class XidComponents(@SerializedName("summaryLayer")
                         val summaryLayer: SummaryLayer,
                         @SerializedName("media")
                         val media: Media,
                         @SerializedName("floorPlans")
                         val floorPlan: FloorPlan,
                         @SerializedName("usp")
                         val usp: USP,
                         @SerializedName("banks")
                         val bank: Bank,
                         @SerializedName("documents")
                         val documents: Documents,
                         @SerializedName("moreAboutProject")
                         val aboutProject: AboutProject,
                         @SerializedName("builder")
                         val builder: Builder,
                         @SerializedName("facilities")
                         val facilities: Facilities,
                         @SerializedName("locationMap")
                         val location: ProjectLocation,
                         @SerializedName("questionnaire")
                         val faq: FAQ,
                         @SerializedName("sellers")
                         val sellers: Sellers,
                         @SerializedName("dealers")
                         val dealers: Sellers,
                         @SerializedName("constructionPhases")
                         val constructionStatus: ConstructionStatus,
                         @SerializedName("contentDisclaimer")
                         val disclaimer: Disclaimer,
                         @SerializedName("resaleProperties")
                         val resaleProperties: XidPropInProjModel,
                         @SerializedName("rentalProperties")
                         val rentalProperties: XidPropInProjModel?,
                         @SerializedName("properties")
                         val resaleRentalProperties: XidResaleRentalPropData?,
                         @SerializedName("collaborativeProjectRecommendations")
                         val collaborativeProjectRecommendations: XidRecommModel?,
                         @SerializedName("similarProjectRecommendations")
                         val similarProjectRecommendations: XidRecommModel?,
                         @SerializedName("trendingProjectRecommendations")
                         val trendingProjectRecommendations: XidRecommModel?,
                         @SerializedName("builderProjects")
                         val builderProjects: XidProjByBuilder?,
                         @SerializedName("propertiesMedia")
                         val platformPhotos: PlatformPhotos?,
                         @SerializedName("priceTrends")
                         val priceTrends: JsonObject?,
                         @SerializedName("webinar")
                         val webinar: WebinarModel?,
                         @SerializedName("offers")
                         val offers: OffersRawModel?,
                         @SerializedName("locationHighlights")
                         val locationHighlights: LocationHighlights?,
                         @SerializedName("rlpUrls")
                         val rlpUrls: RlpUrls?,
                         @SerializedName("localityReviewDetails")
                         val localityReviewDetails: JsonObject?,
                         @SerializedName("societyReviewDetails")
                         val societyReviewDetails: JsonObject?,
                         @SerializedName("reiOverview")
                         val reiOverview: JsonObject?,
                         @SerializedName("localityReview")
                         val localityReviews: JsonObject?,
                         @SerializedName("investmentOptions")
                         val investmentOptions: JsonObject?,
                         @SerializedName("unitsAvailable")
                         val unitsAvailable: JsonObject?,
                         @SerializedName("expertsHelp")
                         val expertsHelp: JsonObject?,
                         @SerializedName("highlights")
                         val highlights: JsonObject?,
                         @SerializedName("registryTransactions")
                         val govtCharges: JsonObject?,
                         @SerializedName("articles")
                         val articles: JsonObject?,
                         @SerializedName("appRating")
                         val appRating: JsonObject?
)
