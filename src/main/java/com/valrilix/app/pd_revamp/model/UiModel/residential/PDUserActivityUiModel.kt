/*
 * Builds a page-detail UI model for a user activity section from either a UserView or a UserAction
 * response. Both factories copy the same four text fields and convert the nested tuple through
 * PDUserTuple.from, so the two raw types produce UI models of identical shape.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UserAction
import com.valrilix.app.pd_revamp.model.UserView

class PDUserActivityUiModel(componentId: String,
                            heading: String,
                            subHeading: String,
                            menuTabTitle: String,
                            val tuples: PDUserTuple) : PDUiModel(componentId, heading, subHeading, menuTabTitle) {

    /**
     * Returns sectionName as it stands, so the section type follows whatever sectionName the base
     * model carries instead of a fixed value.
     */
    override val sectionType: PdSectionName get() {
        return sectionName
    }

    companion object {

        fun from(response: UserView): PDUserActivityUiModel {
            return PDUserActivityUiModel(response.componentId, response.heading, response.subHeading, response.menuTabTitle, PDUserTuple.from(response.tuple))
        }

        fun from(response: UserAction): PDUserActivityUiModel {
            return PDUserActivityUiModel(response.componentId, response.heading, response.subHeading,
                    response.menuTabTitle, PDUserTuple.from(response.tuple))
        }
    }
}
