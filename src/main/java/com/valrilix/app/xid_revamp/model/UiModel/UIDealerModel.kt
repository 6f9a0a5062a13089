/*
 * Models the dealer section. It hands id, name, label, affix, header texts and trackMapXid (as
 * _params) to XidUiModel, then adds EOI data, configuration and preference lists, dealers, an
 * error, a threshold and a relaxation flag, and reports XidSection.DEALER.
 */
package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.xid_revamp.xidutils.XidSection

class UIDealerModel(
    id: String?,
    name: String?,
    label: String?,
    firstHeaderText: String?,
    secondHeaderText: String?,
    trackMapXid: HashMap<String, String>?,
    val eoiDataMap: HashMap<String, EoiData>,
    val sheetHeading: String,
    var configList: ArrayList<XidPropertyConfigurationModel>,
    var prefList: ArrayList<XidPropertyConfigurationModel>,
    var dealerList: ArrayList<XidDealerData>?,
    var dealerError: UIError?,
    affix: String? = null,
    var threshold: Int?,
    var relaxation: Boolean = false
) : XidUiModel(id, name, label, affix, firstHeaderText, secondHeaderText, _params = trackMapXid) {

    override val sectionType: XidSection
        get() = XidSection.DEALER
}
