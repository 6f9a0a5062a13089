/*
 * Turns a SummaryLayer into the UI model for a residential summary section. Header fields are
 * copied from the layer, and each nested part (tags, title, price, under-review state, RERA, cover
 * image and video) goes through its own from function. Government charges and seller data come
 * from the caller, not the layer.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.DataXXX
import com.valrilix.app.pd_revamp.model.GovtCharges
import com.valrilix.app.pd_revamp.model.Seller
import com.valrilix.app.pd_revamp.model.SummaryLayer
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUnderReview
import com.valrilix.app.pd_revamp.model.UiModel.SummaryUiCoverImage
import com.valrilix.app.pd_revamp.model.UiModel.SummaryUiCoverVideo
import com.valrilix.app.pd_revamp.model.UiModel.SummaryUiTag
import com.valrilix.app.pd_revamp.model.UiModel.SummaryUiTitle
import com.valrilix.app.xid_revamp.model.UiModel.UIRera

class PDResSummaryUiModel(
    componentId: String?,
    heading: String?,
    subHeading: String?,
    menuTabTitle: String?,
    val coverImage: SummaryUiCoverImage?,
    val mediaCount: Int?,
    val tags: List<SummaryUiTag>?,
    val title: SummaryUiTitle?,
    val priceDetails: PDSummaryPriceDetails?,
    val underReview: PDUnderReview?,
    val reraData: UIRera?,
    val cards: JsonObject?=null,
    val govtCharges: GovtCharges?=null,
    val sellerData: DataXXX?=null,
    val coverVideo:SummaryUiCoverVideo?
) : PDUiModel(componentId, heading, subHeading, menuTabTitle) {
    override val sectionType: PdSectionName get() {
        return sectionName
    }


    companion object {
        fun from(layer: SummaryLayer, govtCharges: GovtCharges?=null, buyer: Seller?=null): PDResSummaryUiModel {

            // The tag list is always created, so a null layer.tags gives an empty list rather than
            // null.
            val tags = arrayListOf<SummaryUiTag>()
            layer.tags?.forEach {
                tags.add(SummaryUiTag.from(it))
            }
            // apply changes layer.cards itself, not a copy, so the layer's cards keep the title's
            // heading and subHeading after this call.
            val cards=layer.cards?.apply {
                heading=layer.title.heading
                subHeading=layer.title.subHeading
            }
            // A null cards value skips Gson entirely. Otherwise the tree is built from the updated
            // cards, so the heading fields set above are included.
            val cardsElement=cards?.let { Gson().toJsonTree(it) }
            // The safe cast below keeps cards only when Gson produced a JSON object, and any other
            // element type becomes null. sellerData takes only the first entry of buyer.data and
            // is null when buyer or its data is null or empty.
            return PDResSummaryUiModel(
                componentId = layer.componentId,
                heading = layer.heading,
                subHeading = layer.subHeading,
                menuTabTitle = layer.menuTabTitle,
                coverImage = SummaryUiCoverImage.from(image = layer.coverImage),
                mediaCount = layer.mediaCount,
                tags = tags,
                title = SummaryUiTitle.from(layer.title),
                priceDetails = PDSummaryPriceDetails.from(layer.priceDetails),
                underReview = PDUnderReview.from(layer.underReview),
                reraData = PDSummaryRera.from(layer.rera),
                cards = cardsElement as? JsonObject,
                govtCharges=govtCharges,
                sellerData = buyer?.data?.firstOrNull(),
                coverVideo = SummaryUiCoverVideo.from(layer.coverVideo)
            )
        }
    }

}
