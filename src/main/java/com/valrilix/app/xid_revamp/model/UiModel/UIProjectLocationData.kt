package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.xid_revamp.xidutils.XidSection

/** Location section: the project's position on the map and the entry to the nearby places page. */
class UIProjectLocationData(
    heading: String?,
    subHeading: String?,
    lat: String?,
    lng: String?,
    val nearByPlacesHeader: String?,
    val nearByPlacesAction: String?,
    menuTabTitle: String?
) : XidUiModel(heading, subHeading, menuHeader = menuTabTitle) {
    val latitude: String? = lat
    val longitude: String? = lng
    var locationDetailPageData: UILocationDetailPageData? = null

    override val sectionType: XidSection
        get() = XidSection.LOCATION_MAP
}
