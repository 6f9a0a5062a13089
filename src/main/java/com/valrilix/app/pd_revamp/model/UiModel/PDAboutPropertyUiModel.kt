/*
 * Builds the about-section UI model for a page from one of three sources. The AboutProperty and
 * Description factories cut the text to a character limit and set toAddSpannable when they cut.
 * They keep the uncut text in fullText and take html from webViewContent, or an empty string when
 * there is none. The AboutProject factory leaves those text fields empty and instead hands
 * XidUiMapper's result to PDUiModel as xidUiModel.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.AboutProperty
import com.valrilix.app.pd_revamp.model.Description
import com.valrilix.app.pd_revamp.model.HouseRules
import com.valrilix.app.pd_revamp.model.MealOptions
import com.valrilix.app.xid_revamp.mapper.XidUiMapper
import com.valrilix.app.xid_revamp.model.RawModel.AboutProject
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel

/**
 * Header values and the optional XidUiModel go straight to PDUiModel; only the text, limit, EOI,
 * meal and house-rule fields live here.
 */
class PDAboutPropertyUiModel(
    componentId: String?, heading: String?, subHeading: String?, menuTabTitle: String?,
    isSelected: Boolean,
    val description: String?,
    val textLimit: Int,
    val toAddSpannable: Boolean?,
    val html: String?,
    val fullText: String?,
    val eoi: EoiData?,
    val meals: MealOptions?,
    val houseRules: HouseRules?,
    private var aboutPropertyXidUiModel: XidUiModel? = null
) : PDUiModel(
    componentId = componentId,
    heading = heading,
    subHeading = subHeading,
    menuTabTitle = menuTabTitle,
    isSelected = isSelected,
    xidUiModel = aboutPropertyXidUiModel
) {

    override val sectionType: PdSectionName get() {
        return sectionName
    }

    companion object {
        fun from(property: AboutProperty, isSelected: Boolean): PDAboutPropertyUiModel {
            var description = property.description.text
            // Fall back to the property-level limit when the description has none
            val limit =
                if (property.description.textLimit > 0) property.description.textLimit else property.descriptionTextLimit

            // With a 250-character text, a description textLimit of 0 and a descriptionTextLimit
            // of 200, limit is 200, so the flag is true and description keeps the first 200
            // characters. The limit must not be negative, since the check would pass and substring
            // would throw.
            val toAddSpannable = property.description.text.length > limit
            if (toAddSpannable) {
                description = property.description.text.substring(0, limit)
            }
            val html = if (property.description.webViewContent != null) property.description.webViewContent.html else ""
            // The stored textLimit is the description's own value, not the fallback limit used for
            // the cut above.
            return PDAboutPropertyUiModel(
                property.componentId, property.heading, property.description.subHeading, property.menuTabTitle,
                isSelected,
                description,
                property.description.textLimit,
                toAddSpannable,
                html,
                property.description.text,
                PDEOIModel.from(property.eoi),
                property.mealOptions,
                property.houseRules
            )
        }

        /**
         * Same truncation as the AboutProperty overload but without a fallback, so a textLimit of
         * 0 empties desc for any non-empty text; meals and house rules are always null.
         */
        fun from(description: Description, isSelected: Boolean): PDAboutPropertyUiModel {
            var desc = description.description
            val toAddSpannable = description.description.length > description.textLimit
            if (toAddSpannable) {
                desc = description.description.substring(0, description.textLimit)
            }
            val html = if (description.webViewContent != null) description.webViewContent.html else ""
            return PDAboutPropertyUiModel(
                description.componentId, description.heading, description.subHeading, description.menuTabTitle,
                isSelected,
                desc,
                description.textLimit,
                toAddSpannable,
                html,
                description.description,
                PDEOIModel.from(description.eoi),
                null, null
            )
        }

        /**
         * A null project gives null header fields. Description is an empty string, while
         * toAddSpannable, html and fullText stay null.
         */
        fun from(project: AboutProject?, xidId: String?, xidType: String?, isSelected: Boolean): PDAboutPropertyUiModel {
            return PDAboutPropertyUiModel(
                componentId = project?.componentName,
                heading = project?.heading,
                subHeading = project?.subHeading,
                menuTabTitle = project?.menuTabTitle,
                isSelected = isSelected,
                description = "",
                textLimit = 0,
                toAddSpannable = null,
                html = null,
                fullText = null,
                eoi = null,
                meals = null,
                houseRules = null,
                aboutPropertyXidUiModel = getAboutPropertyXidUiModel(project, xidId, xidType)
            )
        }

        /**
         * Creates a new XidUiMapper per call with the given id and type, returning whatever
         * mapAboutProject yields for the possibly null project.
         */
        private fun getAboutPropertyXidUiModel(project: AboutProject?, xidId: String?, xidType: String?): XidUiModel? {
            return XidUiMapper(xidId, xidType).mapAboutProject(project)
        }
    }
}
