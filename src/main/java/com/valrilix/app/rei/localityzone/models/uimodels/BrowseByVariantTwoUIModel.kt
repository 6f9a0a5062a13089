/*
 * Builds a browse-by UI model from a REIBrowseBySection response in one of two shapes. When the
 * section's tuples are plain BrowseByItems, the result holds one BrowseByUiModel under
 * REITransactType.INVALID. When the tuples are TransactType groups, it holds one model per
 * REITransactType value, built from the matching group, and records the selected transact type.
 * Each item gets its icon from a LocalityZoneHelper map and a background colour that cycles by
 * position. getViewBinder and asCopy plug the model into the REIBaseUIModel rendering and copy
 * flow.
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

data class BrowseByVariantTwoUIModel(
    val componentId: String,
    val uiData: Map<REITransactType, BrowseByUiModel>, // one key present for vanilla type
) : REIBaseUIModel(componentId) {

    override fun getViewBinder(): ItemViewBinder<Any, RecyclerView.ViewHolder> =
        ViewHolderFactory.createBrowseByVariantTwoViewBinder(BrowseByVariantTwoUIModel::class)
                        as ItemViewBinder<Any, RecyclerView.ViewHolder>

    /**
     * copy() covers only constructor properties, so copyBaseData then carries the base class's own
     * state, such as transactType, onto the new instance.
     */
    override fun asCopy(): REIBaseUIModel {
        return copy().also {
            super.copyBaseData(it)
        }
    }

    companion object {
        /**
         * Returns null when the response is not a browse-by section, has no tuples, or has only
         * empty transact groups. The type of the first tuple alone picks the shape, and a first
         * tuple of any other type also gives null.
         */
        fun from(response: ApiBaseResponse): REIBaseUIModel? {
            if (response !is REIBrowseBySection<*>) return null
            val rawModel = response
            if (rawModel.tuples.isNullOrEmpty()) {
                return null
            }
            // true only when every tuple is a transact type group without items
            val allTuplesEmpty = rawModel.tuples?.all {
                if (it is TransactType<*>) {
                    it.tuples.isNullOrEmpty()
                } else false
            } ?: false

            if (allTuplesEmpty) return null

            val firstItem = rawModel.tuples?.firstOrNull()
            var uiModel: REIBaseUIModel? = null
            if (firstItem is BrowseByItem) {
                val transactTuple = (rawModel as REIBrowseBySection<BrowseByItem>)
                uiModel = BrowseByVariantTwoUIModel(
                    componentId = rawModel.componentId,
                    uiData = mapOf(REITransactType.INVALID to getVanillaUiModel(transactTuple))
                )
            } else if (firstItem is TransactType<*>) {
                val transactTuple = (rawModel as REIBrowseBySection<TransactType<BrowseByItem>>)
                uiModel = BrowseByVariantTwoUIModel(
                    componentId = rawModel.componentId,
                    uiData = REITransactType.values().associate { type ->
                        type to getUiModelForTransactType(type, transactTuple)
                    }
                ).apply {
                    // Falls back to INVALID when the section has no selected value or
                    // transactTypeForValue maps it to null.
                    transactType = rawModel.selectedTransactType?.let { transactTypeForValue(it) }
                        ?: REITransactType.INVALID
                }
            }
            return uiModel
        }

        private fun getUiModelForTransactType(
            type: REITransactType,
            rawModel: REIBrowseBySection<TransactType<BrowseByItem>>
        ): BrowseByUiModel {
            val uiModel = BrowseByUiModel(
                componentId = rawModel.componentId,
                title = rawModel.title,
                subtitle = rawModel.subtitle
            )
            // If several groups carry this type's name, lastOrNull makes the later group win; no
            // match leaves the list null, which becomes emptyList below.
            val list = rawModel.tuples?.lastOrNull {
                it.transactType == type.name
            }?.tuples
            uiModel.browseByItemList = list?.mapIndexed { ind, tuple ->
                tuple.run {
                    BrowseByItemUiModel(
                        iconRouteId = LocalityZoneHelper.iconResByKey[spriteIdentifier],
                        title = title,
                        subtitle = subTitle,
                        srpFilters = srpCriteria ?: hashMapOf(),
                        trackingSection = trackingSection,
                    )
                }.apply {
                    backgroundColor = bgColor(ind)
                    // showSwitcher is assigned on the parent model inside each item's apply. It is
                    // therefore assigned only when at least one item exists, and it is true only
                    // for the RECOM_PROP_TYPE component.
                    uiModel.showSwitcher = listOf("RECOM_PROP_TYPE").contains(rawModel.componentId)
                }
            } ?: emptyList()

            // Components missing from clickstreamByKey get the INVALID section name as their
            // tracking identifier.
            uiModel.trackingIdentifier = LocalityZoneHelper.clickstreamByKey[rawModel.componentId]
                ?: SectionType.INVALID.sectionName
            return uiModel
        }

        private fun getVanillaUiModel(
            rawModel: REIBrowseBySection<BrowseByItem>
        ): BrowseByUiModel {
            val uiModel = BrowseByUiModel(
                componentId = rawModel.componentId,
                title = rawModel.title,
                subtitle = rawModel.subtitle
            )
            // Unlike the grouped path, vanilla items get no trackingSection, and this path assigns
            // no trackingIdentifier or showSwitcher.
            uiModel.browseByItemList = rawModel.tuples?.mapIndexed { ind, tuple ->
                tuple.run {
                    BrowseByItemUiModel(
                        iconRouteId = LocalityZoneHelper.iconResByKey[spriteIdentifier],
                        title = title,
                        subtitle = subTitle,
                        srpFilters = srpCriteria ?: hashMapOf(),
                    )
                }.apply {
                    backgroundColor = bgColor(ind)
                }
            } ?: emptyList()

            return uiModel
        }

        /**
         * Cycles three colours by index: 0 gives post_property_card_background, 1 gives Og300, 2
         * gives Og400, and 3 starts again at the first. A negative index leaves a remainder of -1
         * or -2, which falls to the else branch.
         */
        fun bgColor(i: Int) = when (i % 3) {
            1 -> R.color.Og300
            2 -> R.color.Og400
            else -> R.color.post_property_card_background
        }
    }
}
