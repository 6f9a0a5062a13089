package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.xid_revamp.xidutils.XidSection

/**
 * Brochure section: the cover image, the brochure and price list documents, the labels shown and
 * the EOIs of the download and of the detail view.
 */
class UIBrochureLayerData(
    heading: String?,
    subHeading: String?,
    displayImage: String?,
    brochureDocs: String?,
    priceListDocs: String?,
    brochureTabLabel: String?,
    brochureLabel: String?,
    paymentPlan: String?,
    val ctaText: String?,
    val eoiData: EoiData?,
    detailEoi: EoiData?,
    val disclaimer: String?,
    val preDownload: Boolean?
) : XidUiModel(heading, subHeading, menuHeader = brochureTabLabel) {
    val imageUrl: String? = displayImage
    val brochureDocUrl: String? = brochureDocs
    val paymentPlanDocUrl: String? = priceListDocs
    val infoText: String? = brochureLabel
    val paymentPlanAndPriceList: String? = paymentPlan
    var detailEoiData: EoiData? = detailEoi

    override val sectionType: XidSection
        get() = XidSection.DOCUMENTS
}
