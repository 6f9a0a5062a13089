/*
 * Wraps a PreLease response as a section UI model that keeps its tooltip and tuples unchanged and
 * flags an icon after the subtitle.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.PreLease
import com.valrilix.app.pd_revamp.model.TupleXXXX

class PDPreLeaseUiModel(componentId: String?, heading: String?, subHeading: String?, menuTabTitle: String?, val toolTipText: String?, val tuples: List<TupleXXXX>?) : PDUiModel(componentId = componentId, heading = heading, subHeading = subHeading, menuTabTitle = menuTabTitle) {

    companion object {
        fun from(preLease: PreLease): PDPreLeaseUiModel {
            return PDPreLeaseUiModel(
                componentId = preLease.componentId,
                heading = preLease.heading,
                subHeading = preLease.subHeading,
                menuTabTitle = preLease.menuTabTitle,
                toolTipText = preLease.tooltip,
                tuples = preLease.tuples
            ).apply {
                // Set in apply because the constructor does not take it, so every model built
                // through from has it true.
                hasSubTitleEndIcon = true
            }
        }
    }

    override val sectionType: PdSectionName get() {
        return sectionName
    }

}
