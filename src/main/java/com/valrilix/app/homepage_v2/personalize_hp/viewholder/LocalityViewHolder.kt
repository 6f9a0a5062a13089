/*
 * Binds a personalised home page section that shows localities in a horizontal list with a "View
 * all" footer. bind builds a recommendation value from the model and the holder's adapter
 * position, and attaches it to the tracking data of both the section and the footer. The holder
 * keeps a nested LocalityListAdapter across binds and recreates it only when the model id,
 * recomType or selected base combination changes. Footer clicks go to onFooterClick, which posts
 * PopularLocalitiesEvent for the popular section and SectionItemClickAlternateEvent with prepared
 * list params for any other section.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.visible
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.event.PopularLocalitiesEvent
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.LocalityUiModel
import com.valrilix.app.homepage_v2.personalize_hp.adapter.LocalityListAdapter
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.rei.localityzone.models.uimodels.RawLocalityListParams
import com.valrilix.app.utils.SpacingItemDecoration2

class LocalityViewHolder(view: View) : HpBaseViewHolder(view) {
    /**
     * Created on the first bind, then replaced only when adapterKey changes. A null value means
     * this holder has never been bound.
     */
    private var localityAdapter: LocalityListAdapter? = null
    /**
     * Holds the id, recomType and base combination the current adapter was built with. Each bind
     * compares it with list equality, element by element.
     */
    private var localityAdapterKey: List<Any?>? = null

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        if (model is LocalityUiModel) {
            // This is computed before the tracking block, so the section and the footer get the
            // same value in their custom data.
            val recommendation = HomePageUtils.buildLocalitySection(
                model.recomType,
                model.selectedBaseCombination,
                model.localityItems,
                adapterPosition
            )
            if (model.shouldSendTracking) {
                // When a model is tracked for the first time, the inner list returns to its start,
                // so a recycled holder does not show an older section's scroll offset.
                itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).scrollToPosition(0)
                (itemView as? TrackableView2)?.setCustomData(
                    mapOf(
                        "recommendation" to recommendation
                    )
                )
                (itemView as? TrackableView2)?.setIdentifier(model.trackingIdentifier)
                model.shouldSendTracking = false
            }
            bindHeader(model)
            // The layout manager and decoration are created once per holder, and the adapter again
            // whenever the section changes. Adding the
            // decoration on each bind would stack the spacing.
            val adapterKey = listOf<Any?>(model.id, model.recomType, model.selectedBaseCombination)
            // This is the first bind for this holder, so the layout manager and the spacing
            // decoration are attached here exactly once.
            if (localityAdapter == null) {
                localityAdapter =
                    LocalityListAdapter(model.id, model.recomType.orEmpty(), model.selectedBaseCombination)
                itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).adapter = localityAdapter
                itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).layoutManager =
                    LinearLayoutManager(
                        itemView.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                itemView.findViewById<RecyclerView>(ViewIds.rvBrowse)
                    .addItemDecoration(SpacingItemDecoration2(SPACING))
            } else if (adapterKey != localityAdapterKey) {
                // For example, when the holder is rebound from one recomType to another, the
                // layout manager and decoration stay and only the adapter is swapped.
                localityAdapter =
                    LocalityListAdapter(model.id, model.recomType.orEmpty(), model.selectedBaseCombination)
                itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).adapter = localityAdapter
            }
            // The key is stored after either branch, so the next bind compares against the section
            // just bound.
            localityAdapterKey = adapterKey
            // The list is submitted on every bind, so a reused adapter still receives the current
            // items.
            localityAdapter?.submitList(model.localityItems)
            with(itemView.findViewById<NNTextView>(ViewIds.tvFooterTitle)) {
                setIdentifier(SectionType.VIEW_ALL.sectionName)
                setCustomData(
                    mapOf(
                        "recommendation" to recommendation
                    )
                )
                visible()
                // For example, a section titled "Top Areas" reads "View all Top Areas". The
                // recommended localities section always uses its fixed text.
                text = if (model.id == "RECOMMENDED_LOCALITIES") {
                    "View all localities"
                } else {
                    "View all ${model.title}"
                }
                // The params are built at bind time and captured by the click listener below, so a
                // click sends this bind's data.
                val map = mapOf<String, Any?>("KEY_DATA" to RawLocalityListParams(
                    model.localityListData,
                    model.title,
                    model.localityListSubTitle,
                    "HOME_PAGE",
                    true,
                    HomePageUtils.buildPreferenceParams(model.selectedBaseCombination, model.id)))
                setOnClickListener { onFooterClick(model, map, it) }
            }
            itemView.findViewById<View>(ViewIds.line_divider).visible()
        }
    }

    companion object LocalityViewHolderFactory {

        /**
         * Passed to SpacingItemDecoration2 once per holder when the decoration is first added.
         */
        private const val SPACING = 8

        fun create(parent: ViewGroup): LocalityViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.hp_personalized_section_layout, parent, false)
            return LocalityViewHolder(view)
        }

        private fun onFooterClick(
            model: HpBaseUiModel,
            map: Map<String, Any?>,
            v: View
        ) {
            // The popular section ignores the prepared map. It sends only city and preference,
            // which are both null when no base combination is selected.
            if (model.id == "POPULAR_LOCALITIES") {
                // The listener is only attached inside bind's LocalityUiModel check, which is what
                // this cast depends on.
                val baseCombination = (model as LocalityUiModel).selectedBaseCombination
                PopularLocalitiesEvent(
                    mapOf(
                        "cityId" to baseCombination?.city,
                        "preference" to baseCombination?.preference
                    )
                ).post()
            } else {
                SectionItemClickAlternateEvent(map).post()
            }
        }
    }
}
