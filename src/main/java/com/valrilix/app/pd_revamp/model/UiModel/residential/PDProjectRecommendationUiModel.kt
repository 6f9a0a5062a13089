/*
 * Describes a project recommendation section built from ProjectRecommendation, with params given
 * to the base PDUiModel and also kept on this class. The factory leaves recommendationModel null.
 * Because it is a var, a list can be assigned after construction.
 */
package com.valrilix.app.pd_revamp.model.UiModel.residential

import com.valrilix.app.model.RecomProjectModel
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.model.ProjectRecommendation
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import java.util.HashMap

class PDProjectRecommendationUiModel(
    componentId: String?,
    heading: String?,
    subHeading: String?,
    menuTabTitle: String?,
    val params: HashMap<String, String>?,
    val type: String?,
    val minListSize: Int?,
    var recommendationModel: List<RecomProjectModel>?
) : PDUiModel(
    componentId = componentId,
    heading = heading,
    subHeading = subHeading,
    menuTabTitle = menuTabTitle,
    params = params
) {
    companion object {
        fun from(
            recommendation: ProjectRecommendation
        ): PDProjectRecommendationUiModel {
            // minListSize takes its value from minVisibilityLimit, the only field renamed in this
            // mapping. The params map reference is passed on without copying.
            return PDProjectRecommendationUiModel(
                componentId = recommendation.componentId,
                heading = recommendation.heading,
                subHeading = recommendation.subHeading,
                menuTabTitle = recommendation.menuTabTitle,
                params = recommendation.params,
                type = recommendation.type,
                minListSize = recommendation.minVisibilityLimit,
                recommendationModel = null
            )
        }
    }

    override val sectionType: PdSectionName
        get() = sectionName
}
