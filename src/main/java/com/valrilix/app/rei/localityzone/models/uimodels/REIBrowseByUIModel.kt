/*
 * Builds the browse-by section model from a browse-by section response, keeping one
 * BrowseByUiModel for resale and one for rental. from() first rejects responses that are the wrong
 * type, empty, or whose groups all have no items. It then calls getUiDataForTransactType once for
 * each type. That method picks the matching group and maps its items into display items with
 * icons, search criteria and tracking. The response's selected transact type is stored on the base
 * model.
 */
package com.valrilix.app.rei.localityzone.models.uimodels

import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewHolderFactory
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.homepage_v2.models.BrowseByItemUiModel
import com.valrilix.app.homepage_v2.models.BrowseByUiModel
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.rei.localityzone.models.rawmodels.BrowseByItem
import com.valrilix.app.rei.localityzone.models.rawmodels.REIBrowseBySection
import com.valrilix.app.rei.localityzone.models.rawmodels.TransactType
import com.valrilix.app.viewbinder.ItemViewBinder

data class REIBrowseByUIModel(
    val componentId: String,
    val uiData: Map<REITransactType, BrowseByUiModel>
) : REIBaseUIModel(componentId) {

    override fun asCopy(): REIBaseUIModel = copy().also { copyBaseData(it) }

    @Suppress("UNCHECKED_CAST")
    override fun getViewBinder(): ItemViewBinder<Any, RecyclerView.ViewHolder> {
        return ViewHolderFactory.createBrowseByViewBinder(BrowseByUiModel::class) as ItemViewBinder<Any, RecyclerView.ViewHolder>
    }

    companion object {

        /**
         * Always returns a model. If no group matches the type, browseByItemList is empty.
         * findLast means that when two groups share a transact type, the later one is used.
         */
        private fun getUiDataForTransactType(transactType: REITransactType, response: REIBrowseBySection<TransactType<BrowseByItem>>) : BrowseByUiModel {

            return BrowseByUiModel(
                response.componentId, response.title
            ).apply {
                image = R.drawable.ic_by_budget
                browseByItemList = response.tuples
                    ?.findLast { it.transactType == transactType.name }
                    ?.tuples
                    ?.map {
                        BrowseByItemUiModel(
                            LocalityZoneHelper.iconResByKey[it.spriteIdentifier],
                            it.title,
                            it.subTitle,
                            it.srpCriteria ?: emptyMap(),
                            it.propertyCount,
                            it.trackingSection
                        )
                    }
                    ?: emptyList()
                // Unknown componentIds get the INVALID section name.
                trackingIdentifier = LocalityZoneHelper.clickstreamByKey[response.componentId] ?: SectionType.INVALID.sectionName

            }
        }

        fun from(response: ApiBaseResponse?): REIBaseUIModel? {
            if (response !is REIBrowseBySection<*>)
            return null

            (response as REIBrowseBySection<TransactType<BrowseByItem>>).let {
                val items = it.tuples

                // One group with items is enough to continue. For example, an empty rental group
                // next to a filled resale group still passes.
                if (items.isNullOrEmpty() || items.all { item -> item is TransactType<*> && item.tuples.isNullOrEmpty() }) return null

                val firstItem = items.first()
                // Only the first item's type is checked. If it is not a TransactType, control
                // falls through to the final return null.
                if (firstItem is TransactType<*>) {
                    val resaleData = getUiDataForTransactType(REITransactType.RESALE, it)
                    val rentalData = getUiDataForTransactType(REITransactType.RENTAL, it)

                    // The map always has both keys, even when one type's list is empty.
                    return REIBrowseByUIModel(response.componentId, hashMapOf(REITransactType.RESALE to resaleData, REITransactType.RENTAL to rentalData)).apply {
                        // selectedTransactType is matched by enum name, so "RENTAL" gives RENTAL,
                        // and a missing or unknown value gives INVALID.
                        transactType = it.selectedTransactType?.let { type -> transactTypeForValue(type) } ?: REITransactType.INVALID
                    }
                }
            }

            return null
        }
    }
}
