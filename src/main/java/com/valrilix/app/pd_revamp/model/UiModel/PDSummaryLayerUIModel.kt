/*
 * Builds the summary-layer section model from a SummaryLayer and an optional Seller. Tags and
 * tuples are mapped one by one, and a null list on the layer gives an empty one. The area unit
 * choices come from XidConstants.areaUnitNames rather than from the response. Only the seller's
 * first data entry is kept.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.DataXXX
import com.valrilix.app.pd_revamp.model.Seller
import com.valrilix.app.pd_revamp.model.SummaryLayer
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationSubTypeModel
import com.valrilix.app.xid_revamp.xidutils.XidConstants

class PDSummaryLayerUIModel(
    componentId: String?,
    heading: String?,
    subHeading: String?,
    menuTabTitle: String?,
    val coverImage: SummaryUiCoverImage?,
    val mediaCount: Int?,
    val tags: List<SummaryUiTag>,
    val title: SummaryUiTitle?,
    val tuples: List<SummaryUiTuple>,
    var areaUnitList: ArrayList<XidPropertyConfigurationModel>,
    val underReview: PDUnderReview?,
    val areaUnitSheetTitle: String?,
    val sellerData : DataXXX?=null,
    val coverVideo : SummaryUiCoverVideo?
) : PDUiModel(componentId, heading, subHeading, menuTabTitle) {
    override val sectionType: PdSectionName get() {
        return sectionName
    }

    companion object {
        fun from(layer: SummaryLayer,seller : Seller? = null): PDSummaryLayerUIModel {
            val tagList = mutableListOf<SummaryUiTag>()
            // Tags keep the order of layer.tags, and each one is converted through
            // SummaryUiTag.from.
            layer.tags?.forEach {
                val tag = SummaryUiTag.from(it)
                tagList.add(tag)
            }
            val tuplesList = mutableListOf<SummaryUiTuple>()
            layer.tuples?.forEach {
                tuplesList.add(SummaryUiTuple.from(it))
            }
            // Each map entry becomes a sub-type model whose first argument is the entry's value
            // and whose second is its key as a string. The list follows the map's iteration order
            // and is rebuilt on every call.
            var areaUnitList = arrayListOf<XidPropertyConfigurationModel>()
            XidConstants.areaUnitNames.forEach {
                areaUnitList.add( XidPropertyConfigurationSubTypeModel(it.value, it.key.toString()))
            }
            // The area unit sheet title is fixed text, not taken from the layer. sellerData is
            // null when no seller is passed or when its data is null or empty; for two entries,
            // only the first is kept.
            return PDSummaryLayerUIModel(
                componentId = layer.componentId,
                heading = layer.heading,
                subHeading = layer.subHeading,
                menuTabTitle = layer.menuTabTitle,
                coverImage = SummaryUiCoverImage.from(layer.coverImage),
                mediaCount =  layer.mediaCount,
                tags = tagList,
                title = SummaryUiTitle.from(layer.title),
                tuples=tuplesList,
                areaUnitList = areaUnitList,
                underReview = PDUnderReview.from(layer.underReview),
                areaUnitSheetTitle = "Select Area Unit",
                sellerData = seller?.data?.firstOrNull(),
               coverVideo = SummaryUiCoverVideo.from(layer?.coverVideo)
            )
        }
    }
}
