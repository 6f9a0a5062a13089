/*
 * Section model for properties in a project, whose section type is whatever the caller passes.
 * Title, subtitle, bottom text and bottom url fill XidUiModel's heading, subheading and footer
 * slots. The description goes into selectedConfigId.
 */
package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.xid_revamp.xidutils.XidSection

class UIPropInProjData(
    title: String?,
    subtitle: String?,
    description: String?,
    val type: XidSection,
    val queryParams: HashMap<String, String>?,
    val bottomSheetHeading: String?,
    bottomText: String? = null,
    bottomUrl: String? = null,
    val propInProjConfigurationMap: MutableMap<String, PropInProjConfigModel>,
    val preferenceTypeList: ArrayList<XidPropertyConfigurationModel>?,
    val eoiData: EoiData?,
    val eoiDataMap: HashMap<String, EoiData>?
) : XidUiModel(
    heading = title,
    subHeading = subtitle,
    selectedConfigId = description,
    menuHeader = null,
    footerTitle = bottomText,
    footerSubTitle = bottomUrl,
    _params = queryParams
) {
    /**
     * Starts empty and is separate from propInProjConfigurationMap, so the two must be filled
     * independently.
     */
    var configList: ArrayList<PropInProjConfigModel> = ArrayList()
    var threshhold: Int = 2

    /**
     * Mutable view state that starts clickable for expansion but collapsed.
     */
    var shouldClickExpand: Boolean = true
    var shouldExpand: Boolean = false

    override val sectionType: XidSection
        get() = type
}
