/*
 * Turns a popular-builders API response into one PopularBuildersUiModel per REITransactType
 * constant. Each model lists builder items with an image, a title, a combined subtitle and a
 * search request built by LocalityZoneHelper. from rejects responses of another type, and
 * responses with no builder items under any tuple. It then calls convertUIModels for every
 * constant and records the selected transaction type.
 */
package com.valrilix.app.rei.localityzone.models.uimodels

import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.ViewHolderFactory
import com.valrilix.app.homepage_v2.models.PopularBuilderItemUiModel
import com.valrilix.app.homepage_v2.models.PopularBuildersUiModel
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.rei.localityzone.adapters.PopularBuildersAdapter
import com.valrilix.app.rei.localityzone.models.rawmodels.PopularBuilderItem
import com.valrilix.app.rei.localityzone.models.rawmodels.REIPopularBuilder
import com.valrilix.app.viewbinder.ItemViewBinder

data class REIPopularBuildersUIModel(
    val componentId: String,
    val uiData: Map<REITransactType, PopularBuildersUiModel>,
    val info: String?,
    var start: Int,
    val limit:Int
) : REIBaseUIModel(componentId) {
    /**
     * This is not a constructor property, so data-class copy() and equals ignore it; asCopy hands
     * the same adapter instance to the copy.
     */
    var endlessAdapter: PopularBuildersAdapter? = null

    override fun asCopy(): REIBaseUIModel =
        copy().also { cpy -> copyBaseData(cpy); cpy.endlessAdapter = endlessAdapter }

    override fun getViewBinder(): ItemViewBinder<Any, RecyclerView.ViewHolder> =
        ViewHolderFactory.createPopularBuildersViewBinder(REIPopularBuildersUIModel::class) as ItemViewBinder<Any, RecyclerView.ViewHolder>

    companion object {
        private fun convertUIModels(
            popularBuilderComponent: REIPopularBuilder,
            type: REITransactType
        ): PopularBuildersUiModel {
            // A constant with no matching tuple, or a tuple with null items, gets an empty content
            // list, so every constant still receives a model.
            val data =
                popularBuilderComponent.tuples?.firstOrNull { it.id == type.name }?.tuples
                    ?: listOf()
            val popularBuildersUiModel = PopularBuildersUiModel(
                popularBuilderComponent.componentId ?: "",
                popularBuilderComponent.title ?: "",
                popularBuilderComponent.subTitle
            )
            popularBuildersUiModel.contentList = data.map { convertItemToUiItem(it) }
            return popularBuildersUiModel
        }

        fun convertItemToUiItem(item: PopularBuilderItem): PopularBuilderItemUiModel {

            return PopularBuilderItemUiModel(
                item.imageUrl,
                item.title,
                makeSubTitle(item.projectCount, item.cityProjectCount),
                null,
                LocalityZoneHelper.buildSearchRequest(item.srpCriteria)
            )
        }

        // With both values, e.g. "12 Projects" and "30 in City", the result is "12 Projects\n30 in
        // City"; with one, only that one; with neither, null.
        private fun makeSubTitle(project: String?, cityProject: String?) = when {
            project != null && cityProject != null -> "$project\n$cityProject"
            project == null -> cityProject
            else -> project
        }

        fun from(response:ApiBaseResponse): REIBaseUIModel? {
            // The response passes only if at least one tuple has a non-empty items list; two
            // tuples that both have empty lists give null.
            return if (!(response is REIPopularBuilder) || response.tuples.isNullOrEmpty() || response.tuples.all { it.tuples.isNullOrEmpty() }) {
                null
            } else REITransactType.values().associateWith {
                convertUIModels(
                    response,
                    it
                )
            }.let {
                // A missing start defaults to 0 and a missing limit to 20, and a missing selected
                // type is passed as an empty string.
                REIPopularBuildersUIModel(
                    response.componentId ?: "",
                    it,
                    response.info,
                    response.start ?: 0,
                    response.limit ?:20
                ).apply {
                    transactType =
                        transactTypeForValue(response.selectedTransactType ?: "")
                }
            }
        }
    }
}
