/*
 * Gson maps a price-trends component onto nested models: the top level names the selected
 * transaction type, each TransactType names a selected configuration and holds trend series and
 * history, and its rental tuples repeat that trend data per entry with their own title,
 * description and icon. uiModelOf supplies the converter into the UI model.
 */
package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.pricetrends.models.TrendHistory
import com.valrilix.app.pricetrends.models.TrendSeries
import com.valrilix.app.rei.localityzone.models.uimodels.REIBaseUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.REIPriceTrendsUIModel

class REIPriceTrends(val componentId: String?, val title: String?,
                     @SerializedName(value = "subtitle", alternate = arrayOf("subTitle")) val subTitle: String?,
                     @SerializedName("selected") val selectedTransactType:String?,
                     val tuples: List<TransactType>?, val info: String?) : ApiBaseResponse(), REIBaseRawModel {

    override fun uiModelOf(): (ApiBaseResponse) -> REIBaseUIModel? = REIPriceTrendsUIModel.Companion::from

    inner class TransactType(val id: String?,
                                         @SerializedName("selected") val selectedConfig:String?,
                                         @SerializedName("localityTrends") var localityTrends: List<TrendSeries>?,
                                         val trendHistory: List<TrendHistory>?,
                                         @SerializedName("tuples") val rentalTuples: List<RentalTuples>?,
                                         val showCompareLocalities: Boolean = false,
                                         val overviewContent : String?
                    )

    inner class RentalTuples(val localityTrends: List<TrendSeries>?,
                             val trendHistory: List<TrendHistory>?, val id: String?, val label: String?,
                             @SerializedName("title") val zrpTitle: String?,
                             @SerializedName("description") val zrpDesc: String?,
                             @SerializedName("iconUrl") val zrpIcon: String?,
                             val showCompareLocalities: Boolean = false
    )

}
