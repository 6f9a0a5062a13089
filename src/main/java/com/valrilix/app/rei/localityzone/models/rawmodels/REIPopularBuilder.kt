/*
 * Gson maps a popular-builders JSON component onto this model, whose builders are grouped per
 * transaction type in tuples, and uiModelOf hands back the converter that turns the response into
 * its UI model.
 */
package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.rei.localityzone.models.uimodels.REIBaseUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.REIPopularBuildersUIModel

class REIPopularBuilder(val componentId: String?, val title: String?,
                        @SerializedName(value = "subtitle", alternate = arrayOf("subTitle")) val subTitle: String?,
                        @SerializedName("selected") val selectedTransactType:String?,
                        val tuples: List<BuilderTransactType>?, val info: String?,
                        val start: Int?, val limit: Int?) : ApiBaseResponse(), REIBaseRawModel {

    /**
     * Returns the companion's from as a function value without calling it, so the caller decides
     * which response to convert.
     */
    override fun uiModelOf(): (ApiBaseResponse) -> REIBaseUIModel? = REIPopularBuildersUIModel.Companion::from

    inner class BuilderTransactType(val id: String?, val tuples: List<PopularBuilderItem>?)
}
