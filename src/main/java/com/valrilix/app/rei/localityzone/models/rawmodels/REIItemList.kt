/*
 * Raw item-list section with tuples of caller-chosen type T, an optional threshold, info and
 * footer, always converted through ItemListUIModel.
 */
package com.valrilix.app.rei.localityzone.models.rawmodels

import com.google.gson.annotations.SerializedName
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.rei.localityzone.models.uimodels.ItemListUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.REIBaseUIModel

class REIItemList<T>(
    val componentId: String,
    val title: String,
    @SerializedName(value = "subTitle", alternate = ["subtitle"])
    val subTitle: String?,
    @SerializedName("selected")
    val selectedTransactType: String?,
    val threshold: Int?,
    val tuples: List<T>,
    val info: String?,
    val footer: Footer?
) : ApiBaseResponse(), REIBaseRawModel {
    override fun uiModelOf(): (ApiBaseResponse) -> REIBaseUIModel? = ItemListUIModel.Companion::from
}
