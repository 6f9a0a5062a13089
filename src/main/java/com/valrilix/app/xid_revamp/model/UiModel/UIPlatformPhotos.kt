package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.xid_revamp.xidutils.XidSection

/**
 * Photos of the properties in the project: the configuration tabs and, per configuration id, the
 * media groups with their items or error.
 */
class UIPlatformPhotos(
    heading: String?,
    subHeading: String?,
    val propertyName: String?,
    val configTabName: String?,
    val footerLabel: String?,
    footerTitle: String?,
    val infoText: String?,
    val feedbackText: String?,
    val configList: ArrayList<XidPropertyConfigurationModel>,
    val galleryDataMap: HashMap<String, HashMap<GalleryKeyData, GalleryConfigurationModel>>
) : XidUiModel(heading, subHeading, propertyName, null, configTabName, footerTitle) {
    override val sectionType: XidSection
        get() = XidSection.PROPERTIES_PHOTOS
}
