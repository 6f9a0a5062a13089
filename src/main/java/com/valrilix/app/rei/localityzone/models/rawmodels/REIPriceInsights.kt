/*
 * Gson fills this price-insights component from JSON: one entry per transaction type, each holding
 * a list of price points, with selectedTransactType read from the "selected" key and uiModelOf
 * supplying the converter into the UI model.
 */
package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.rei.localityzone.models.uimodels.REIBaseUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.REIPriceInsightsUIModel

class REIPriceInsights(val componentId: String?, val title: String?,
                       @SerializedName(value = "subtitle", alternate = arrayOf("subTitle")) val subTitle: String?,
                       @SerializedName("selected") val selectedTransactType:String?,
                       val tuples: List<PriceInsightsTransactType>?, val info: String?) : ApiBaseResponse(), REIBaseRawModel {

    /**
     * Same converter pattern as the other raw models: a reference to the companion's from, not its
     * result.
     */
    override fun uiModelOf(): (ApiBaseResponse) -> REIBaseUIModel? = REIPriceInsightsUIModel.Companion::from

    inner class PriceInsightsTransactType(val id: String?, val pricePoints: List<PricePoint>?)

    inner class PricePoint(val label: String?, val imageUrl: String?,
                           @SerializedName(value = "subTitle", alternate = arrayOf("subLabel")) val content: String?,
                           val cta: String?, val trackingSection: String?,
                           val srpCriteria: Map<String, String>?,
                           val localityPageCriteria: Map<String, String>?)
}
