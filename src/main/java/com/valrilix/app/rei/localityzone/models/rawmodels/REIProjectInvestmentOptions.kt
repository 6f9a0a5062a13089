/*
 * Wraps a project-investment component whose items reuse the homepage's ProjectInvestmentRawItem
 * type, read from the tuples array.
 */
package com.valrilix.app.rei.localityzone.models.rawmodels

import com.valrilix.app.homepage_v2.models.ProjectInvestmentResponse
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.rei.localityzone.models.uimodels.REIBaseUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.REIProjInvestmentOptionsUIModel

class REIProjectInvestmentOptions(val componentId: String?, val title: String?,
                                   val tuples: List<ProjectInvestmentResponse.ProjectInvestmentRawItem>?) : ApiBaseResponse(), REIBaseRawModel {

    /**
     * Hands back the companion's from as a function reference for the caller to apply.
     */
    override fun uiModelOf(): (ApiBaseResponse) -> REIBaseUIModel? = REIProjInvestmentOptionsUIModel.Companion::from
}
