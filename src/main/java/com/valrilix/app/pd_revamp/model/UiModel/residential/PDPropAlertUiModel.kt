/*
 * Describes a property alert section built from PropAlertsPd, carrying action text and a params
 * map next to the base heading fields.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.PropAlertsPd
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import java.util.HashMap

class PDPropAlertUiModel(
    componentId: String?,
    heading: String?,
    subHeading: String?,
    val actionText: String?,
    val params: HashMap<String, Any?>?,
    var isNotify: Boolean? = false
) : PDUiModel(
    componentId = componentId, heading = heading, subHeading = subHeading
) {
    companion object {
        fun from(pd: PropAlertsPd): PDPropAlertUiModel {
            // isNotify is not passed, so every model from this factory starts at false. It is a
            // var, so it can be changed later, and params keeps the source map reference.
            return PDPropAlertUiModel(
                componentId = pd.componentId,
                heading = pd.heading,
                subHeading = pd.subHeading,
                actionText = pd.actionText,
                params = pd.params
            )
        }
    }

    override val sectionType: PdSectionName
        get() = sectionName
}
