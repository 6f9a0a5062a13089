package com.valrilix.app.xid_revamp.model.UiModel

import com.valrilix.app.xid_revamp.xidutils.XidSection
import java.io.Serializable

/** Construction status section: one item per phase (tower), with the phase selected first. */
class UIConstructionStatus(
    heading: String?,
    var phaseDataList: ArrayList<PhaseItem>?,
    val viewMore: String?,
    selectedId: String?,
    menuTabTitle: String?
) : XidUiModel(heading, null, selectedId, menuTabTitle) {

    val phaseItemList: ArrayList<PhaseItem>?
        get() = phaseDataList

    override val sectionType: XidSection
        get() = XidSection.CONSTRUCTION_PHASE_LAYER

    /** One phase: its id and label, completion date, configuration lines, status and licence label. */
    inner class PhaseItem(
        id: String?,
        label: String?,
        status: String?,
        subHeading: String?,
        subSubHeading: String?,
        constructionStatus: String?,
        val reraLabel: String?
    ) : Serializable {
        val phaseId: String? = id
        val phaseLabel: String? = label
        val completionDateLabel: String? = status
        val configurationLabel: String? = subHeading
        val secondaryConfigLabel: String? = subSubHeading
        val constructionStatusLabel: String? = constructionStatus
    }
}
