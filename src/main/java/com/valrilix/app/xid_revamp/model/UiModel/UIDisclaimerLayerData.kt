package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.xid_revamp.xidutils.XidSection

/** Disclaimer section: the text shown first and the rest (links or remainder) shown on expand. */
class UIDisclaimerLayerData(
    heading: String?,
    disclaimerString: String?,
    disclaimerLinks: String?,
    menuTabTitle: String?
) : XidUiModel(heading, menuHeader = menuTabTitle) {
    val disclaimer: String? = disclaimerString
    val links: String? = disclaimerLinks

    override val sectionType: XidSection
        get() = XidSection.CONTENT_DISCLAIMER
}
