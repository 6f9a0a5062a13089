/*
 * Builds the property holders section model by copying the header fields and the limit and turning
 * each response tuple into a PDPropHolderUiTuple that holds only its text.
 */
package com.valrilix.app.pd_revamp.model.UiModel

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.PropertyHolders

class PDPropHolderUiModel(
    componentId: String?,
    heading: String?,
    subHeading: String?,
    menuTabTitle: String?,
    val limit: Int?,
    val tuples: List<PDPropHolderUiTuple>?
) : PDUiModel(
    componentId = componentId,
    heading = heading,
    subHeading = subHeading,
    menuTabTitle = menuTabTitle
) {
    companion object {
        /**
         * The mapped tuple list is never null here, only empty when there are no tuples; limit is
         * passed through and not applied to the list.
         */
        fun from(propertyHolders: PropertyHolders): PDPropHolderUiModel {
            return PDPropHolderUiModel(
                componentId = propertyHolders.componentId,
                heading = propertyHolders.heading,
                subHeading = propertyHolders.subHeading,
                menuTabTitle = propertyHolders.menuTabTitle,
                limit = propertyHolders.limit,
                tuples = propertyHolders.tuples.map { PDPropHolderUiTuple.from(it) }
            )
        }
    }

    override val sectionType: PdSectionName get() {
        return sectionName
    }
}
