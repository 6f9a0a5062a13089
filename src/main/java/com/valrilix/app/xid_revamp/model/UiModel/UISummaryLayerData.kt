/*
 * Holds the display data for a summary section: images, texts, build status and completion date,
 * media count, RERA details, unit configuration options, area units, call-to-action data, floating
 * tabs and rating. Title, subtitle, heading and footer go to XidUiModel, and sectionType tags the
 * model as SUMMARY_LAYER. Price and area details sit in UnitOption objects grouped as a list of
 * lists in configList. UnitOption is an inner class, so each option is built through an existing
 * summary instance and keeps a reference to it. configList, areaUnitList and extraBundle are var,
 * so they can be replaced after construction.
 */
package com.valrilix.app.xid_revamp.model.UiModel

import android.os.Bundle

import com.valrilix.app.pd_revamp.model.GovtCharges
import com.valrilix.app.xid_revamp.model.RawModel.SummaryLayer
import com.valrilix.app.xid_revamp.xidutils.XidSection

import java.util.ArrayList
import java.util.HashMap

/**
 * Title, subtitle, heading and footer are plain constructor parameters handed to XidUiModel and
 * not stored as properties here. fabData, rating, reviews and extraBundle default to null, so
 * callers may leave them out.
 */
class UISummaryLayerData(
    val coverImage: String?,
    val logoImage: String?,
    title: String?,
    subtitle: String?,
    val isShortlist: Boolean?,
    val constructionStatus: String?,
    val completionDate: String?,
    val webinarTag: String?,
    val mediaCount: Int?,
    val isRera: Boolean?,
    val unitOptionHeading: String?,
    heading: String?,
    var configList: List<List<UnitOption>>,
    var areaUnitList: ArrayList<XidPropertyConfigurationModel>?,
    footer: String?,
    val eoiData: EoiData?,
    val brochureCTA: EoiData?,
    val areaUnitSheetTitle: String?,
    val coverImageType: String?,
    val rera: UIRera,
    val fabData: List<SummaryLayer.FloatingTab>? = null,
    val rating:Double? = null,
    val reviews:String? = null,
    var extraBundle: Bundle? = null
): XidUiModel(title, subtitle, heading, footer) {

    /**
     * The getter returns the same constant on every access, which lets consumers pick out this
     * model as the summary layer.
     */
    override val sectionType: XidSection
        get() = XidSection.SUMMARY_LAYER

    /**
     * Being inner, an option is created as summaryData.UnitOption(...), and typeId and typeLabel
     * are passed up to XidPropertyConfigurationTypeModel.
     */
    inner class UnitOption : XidPropertyConfigurationTypeModel {
        /**
         * These properties have no initializers, so the secondary constructor must assign every
         * one of them; all are nullable and mutable.
         */
        var priceHeading: String?
        var price: String?
        var priceMin: String?
        var priceMax: String?
        var priceSecondary: String?
        var areaType: String?
        var primaryArea: String?
        var secondaryArea: String?
        var areaMin: String?
        var areaMax: String?
        var primaryUnit: Int?
        var secondaryUnit: Int?
        var isSelected: Boolean?

        var transactType: String?
        var srpParams: HashMap<String, String>?
        var icon:String?
        var propCountLabel:String?
        var additionalPriceLabel:String?
        var govtChargesLabel:String?
        var govtCharges: GovtCharges?
        var eoiData:EoiData?

        constructor(
            typeId: String?,
            typeLabel: String?,
            priceHeading: String?,
            price: String?,
            priceMin: String?,
            priceMax: String?,
            priceSecondary: String?,
            areaType: String?,
            primaryArea: String?,
            secondaryArea: String?,
            areaMin: String?,
            areaMax: String?,
            primaryUnit: Int?,
            secondaryUnit: Int?,
            isSelected: Boolean?,
            transactType: String? = null,
            srpParams: HashMap<String, String>? = null,
            icon: String? = null,
            propCountLabel: String? = null,
            additionalPriceLabel: String? = null,
            govtChargesLabel: String? = null,
            govtCharges: GovtCharges? = null,
            eoiData: EoiData? = null
        ) : super(typeId, typeLabel) {
            // The parameters share the property names and shadow them, so this. is needed for each
            // assignment to reach the property.
            this.priceHeading = priceHeading
            this.price = price
            this.priceMin = priceMin
            this.priceMax = priceMax
            this.priceSecondary = priceSecondary
            this.areaType = areaType
            this.primaryArea = primaryArea
            this.secondaryArea = secondaryArea
            this.areaMin = areaMin
            this.areaMax = areaMax
            this.primaryUnit = primaryUnit
            this.secondaryUnit = secondaryUnit
            this.isSelected = isSelected
            // transactType through eoiData have null defaults, so a caller can pass only the first
            // fifteen arguments and leave these properties null.
            this.transactType = transactType
            this.srpParams = srpParams
            this.icon = icon
            this.propCountLabel = propCountLabel
            this.additionalPriceLabel = additionalPriceLabel
            this.govtChargesLabel = govtChargesLabel
            this.govtCharges = govtCharges
            this.eoiData = eoiData
        }
    }
}
