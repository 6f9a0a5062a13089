/*
 * Holds one floor-plan entry that Gson parses from JSON, carrying its area, images, price,
 * sellers, labels, call-to-action data and construction details as nested models. It implements
 * Serializable, so an instance can be passed on whole together with its nested objects.
 */
package com.valrilix.app.xid_revamp.model.RawModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Several properties differ from their JSON keys: id becomes floorPlanId, images becomes image,
 * usp becomes featureList, showGroupedCard becomes otherFloorPlanCard and additionalSections
 * becomes additionalInfo. Renames must keep these annotation values. Java serialization of an
 * instance needs each nested type that holds a non-null value to be Serializable as well.
 * isXidRedirectionCard is read as a nullable string, not a Boolean.
 */
data class FloorPlanTuple(
    @SerializedName("id")
    val floorPlanId: String,
    @SerializedName("area")
    val area: Area?,
    @SerializedName("images")
    val image: Image?,
    @SerializedName("price")
    val price: Price?,
    @SerializedName("isGroupable")
    val isGroupable: Boolean,
    @SerializedName("additionalSections")
    val additionalInfo: AdditionalData?,
    @SerializedName("toolTip")
    val tooltip: String?,
    @SerializedName("sellers")
    val sellerInfo: Seller?,
    @SerializedName("viewPropertiesLabel")
    val propertyCountLabel: String?,
    @SerializedName("detailLayerCtalabel")
    val detailCtaLabel: String?,
    @SerializedName("usp")
    val featureList: FeatureTuple?,
    @SerializedName("showGroupedCard")
    val otherFloorPlanCard: GroupCard?,
    @SerializedName("isXidRedirectionCard")
    val isXidRedirectionCard: String?,
    @SerializedName("eoi")
    val eoi: Eoi?,
    @SerializedName("govtChargesLabel")
    val govtChargesLabel: String?,
    @SerializedName("constructionStatusCard")
    val constructionStatusCard: ConstructionStatusCard,
    @SerializedName("options")
    val options: ConstructionOptions,
    @SerializedName("topPointers")
    val topPointers: TopPointers,
    @SerializedName("fpHeadingOnArea")
    val fpHeadingOnArea: String?,
) : Serializable
