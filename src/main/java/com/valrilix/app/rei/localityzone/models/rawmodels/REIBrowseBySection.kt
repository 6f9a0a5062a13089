/*
 * Raw browse-by section with tuples of caller-chosen type T, whose UI converter depends on
 * componentId.
 */
package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.rei.localityzone.models.uimodels.BrowseByVariantTwoUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.REIBaseUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.REIBrowseByUIModel

class REIBrowseBySection<T>(
    val componentId: String,
    val title: String,
    @SerializedName(value = "subtitle", alternate = ["subTitle"])
    val subtitle: String? = null,
    @SerializedName(value = "selected")
    val selectedTransactType:String,
    val tuples: List<T>
) : ApiBaseResponse(), REIBaseRawModel {
    override fun uiModelOf(): (ApiBaseResponse) -> REIBaseUIModel? {
        // BUDGET_IN_MIND uses REIBrowseByUIModel, PROJECT_BY_CONSTRUCTION_STATUS and
        // RECOM_PROP_TYPE share the variant-two model, and any other id gets a converter that
        // always returns null.
        return when (componentId) {
            "BUDGET_IN_MIND" -> REIBrowseByUIModel.Companion::from
            "PROJECT_BY_CONSTRUCTION_STATUS","RECOM_PROP_TYPE"-> BrowseByVariantTwoUIModel.Companion::from
            else -> { _ -> null }
        }
    }
}
