/*
 * Maps three response shapes, BuildingAmenities, Facilities and UniqueFacilities, into one
 * PDUiAmenitiesModel. Each overload copies the heading fields, falls back to an empty html string
 * when webViewContent is absent, and maps tuples through PDUiAmenitiesTuple.from. Only the
 * Facilities and UniqueFacilities overloads fill the bottom sheet and footer fields, and only the
 * UniqueFacilities overload sets actionText and stickyEoi.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.BuildingAmenities
import com.valrilix.app.pd_revamp.model.Facilities
import com.valrilix.app.pd_revamp.model.UniqueFacilities
import com.valrilix.app.xid_revamp.model.UiModel.EoiData

class PDUiAmenitiesModel(
    componentId: String?,
    heading: String?,
    subHeading: String?,
    menuTabTitle: String?,
    val sideText: String?,
    val html: String?,
    val tuples: List<PDUiAmenitiesTuple>,
    val eoi: EoiData?,
    val actionText: String? = null,
    val bottomSheetTitle: String? = null,
    val footerTitle: String? = null,
    val stickyEoi: ArrayList<EoiData>? = null
) : PDUiModel(componentId, heading, subHeading, menuTabTitle) {
    override val sectionType: PdSectionName get() = sectionName

    companion object {
        /**
         * html is an empty string only when webViewContent is null; a present webViewContent whose
         * html is null yields null. actionText, bottomSheetTitle, footerTitle and stickyEoi keep
         * their null defaults here.
         */
        fun from(amenities: BuildingAmenities) = PDUiAmenitiesModel(
            componentId = amenities.componentId,
            heading = amenities.heading,
            subHeading = amenities.subHeading,
            menuTabTitle = amenities.menuTabTitle,
            sideText = amenities.sideText,
            html = if (amenities.webViewContent != null) amenities.webViewContent?.html else "",
            tuples = amenities.tuples.map { PDUiAmenitiesTuple.from(it) },
            eoi = PDEOIModel.from(amenities.eoi)
        )

        /**
         * bottomSheetTitle reuses the section heading rather than a separate field.
         */
        fun from(facilities: Facilities) = PDUiAmenitiesModel(
            componentId = facilities.componentId,
            heading = facilities.heading,
            subHeading = facilities.subHeading,
            menuTabTitle = facilities.menuTabTitle,
            sideText = facilities.sideText,
            html = if (facilities.webViewContent != null) facilities.webViewContent?.html else "",
            tuples = facilities.tuples.map { PDUiAmenitiesTuple.from(it) },
            eoi = PDEOIModel.from(facilities.eoi),
            bottomSheetTitle = facilities.heading,
            footerTitle = facilities.footerTitle
        )

        /**
         * Accepts null input: componentId, menuTabTitle and sideText become empty strings, eoi is
         * null, and tuples fall back to an empty list. stickyEoi drops entries whose mapped result
         * is null and is an empty list when the source list is missing.
         */
        fun from(facilities: UniqueFacilities?) = PDUiAmenitiesModel(
            componentId = "",
            heading = facilities?.heading,
            subHeading = facilities?.subHeading,
            menuTabTitle = "",
            sideText = "",
            html = if (facilities?.webViewContent != null) facilities?.webViewContent?.html else "",
            tuples = facilities?.tuples?.map { PDUiAmenitiesTuple.from(it) } ?: arrayListOf(),
            eoi = null,
            bottomSheetTitle = facilities?.bottomSheetTitle,
            footerTitle = facilities?.footerTitle,
            actionText = facilities?.actionText,
            stickyEoi = facilities?.stickyEoi?.run {
                (mapNotNull { PDEOIModel.from(it) })
                    .toCollection(ArrayList())
            } ?: ArrayList()
        )
    }
}
