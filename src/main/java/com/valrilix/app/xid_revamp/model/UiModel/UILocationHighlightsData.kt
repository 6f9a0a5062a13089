/*
 * Turns the raw location highlights payload into a section model fixed to LOCATION_HIGHLIGHTS.
 * Each raw tuple becomes a UIHighlightTuple, and the nested eoi details are flattened into one
 * EoiData.
 */
package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.xid_revamp.model.RawModel.LocationHighlights
import com.valrilix.app.xid_revamp.xidutils.XidSection

class UILocationHighlightsData(
    val componentId: String?,
    val eoi: EoiData?,
    heading: String?,
    val tuples: List<UIHighlightTuple>?,
    val viewThreshold: Int,
    menuTabTitle: String?,
) : XidUiModel(heading = heading, menuHeader = menuTabTitle) {
    override val sectionType: XidSection
        get() = XidSection.LOCATION_HIGHLIGHTS

    companion object{
        fun from(highlights: LocationHighlights?):UILocationHighlightsData?{
            // Null input gives no section at all rather than an empty one.
            if(highlights == null) return null
            val list = ArrayList<UIHighlightTuple>()
            // A null tuples list leaves the result list empty, not null. Null entries inside it
            // still become UIHighlightTuples whose fields are all null.
            highlights.tuples?.forEach { tuple ->
                list.add(UIHighlightTuple.from(tuple))
            }
            // EoiData is always built. When eoi is null, all seven of its arguments are null.
            return UILocationHighlightsData(highlights.componentId,EoiData(highlights.eoi?.type,highlights.eoi?.title,highlights.eoi?.source,highlights.eoi?.params?.confIdProfileId,highlights.eoi?.formDetail?.heading,highlights.eoi?.formDetail?.subHeading,highlights.eoi?.formDetail?.ctaText),highlights.heading,list,highlights.viewThreshold,highlights.menuTabTitle)
        }
    }
}
