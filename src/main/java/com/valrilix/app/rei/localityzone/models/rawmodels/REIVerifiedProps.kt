/*
 * Gson maps a verified-properties component onto this model, with one redirection-parameter map
 * per transaction type, and uiModelOf returns the converter into the card-with-content UI model.
 */
package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.rei.localityzone.models.uimodels.REIBaseUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.REICardWithContentUIModel

class REIVerifiedProps(val componentId: String?, val title: String?,
                       @SerializedName(value = "subTitle", alternate = arrayOf("subtitle")) val subtitle: String?,
                       val facetsKey: String?, val cta: String?, val tuples: List<TransactType>?,
                       @SerializedName("selected") val selectedTransactType:String?) : ApiBaseResponse(), REIBaseRawModel {

    override fun uiModelOf(): (ApiBaseResponse) -> REIBaseUIModel? = REICardWithContentUIModel.Companion::from

    inner class TransactType(val redirectionParams: Map<String, String>?, val id: String?)
}
