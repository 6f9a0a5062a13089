package com.valrilix.app.homepage_v2

import com.valrilix.app.homepage_v2.models.CampaignProjectItem
import com.valrilix.app.model.ProjectModel

internal object CampaignProjectMapper : (CampaignProjectItem, String) -> ProjectModel {
    /**
     * Mutates and returns the model from projectModel, tagging it with the given algoType.
     */
    override fun invoke(item: CampaignProjectItem, algoType: String) = item.projectModel.apply {
        this.algoType = algoType
    }
}
