/*
 * Wraps a webinar UI model as an XidUiModel whose section type is always WEBINAR.
 */
package com.valrilix.app.webinar.model

import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel
import com.valrilix.app.xid_revamp.xidutils.XidSection

/**
 * Heading and subHeading are passed to the superclass once, at construction, so later reassigning
 * uiWebinarModel does not change them. A null model passes null for both.
 */
class XidWebinarUIModel(
    var uiWebinarModel: UIWebinarModel? = null,
) : XidUiModel(uiWebinarModel?.heading, uiWebinarModel?.subHeading) {
    override val sectionType: XidSection get() {
        return XidSection.WEBINAR
    }
}
