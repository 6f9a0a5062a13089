/*
 * Binds a recommended-projects section. When the model's tracking flag is set, it moves the list
 * back to the start and builds recommendation tracking data from the model's recommendation type,
 * selected combination and projects. It attaches that data to the trackable item view, together
 * with an algorithm name taken from the first project. A new ProjectListAdapter is built on every
 * bind from the model's recommendation type and selected combination, so no adapter state carries
 * over between binds. notifyShortlistChange forwards a key to whichever adapter was built most
 * recently.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.ProjectWidgetSectionModel
import com.valrilix.app.homepage_v2.personalize_hp.adapter.ProjectListAdapter
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.utils.SpacingItemDecoration2

class ProjectWidgetViewHolder(view: View) : HpBaseViewHolder(view) {

    companion object Factory {
        fun create(group: ViewGroup): ProjectWidgetViewHolder {
            return ProjectWidgetViewHolder(
                LayoutInflater.from(group.context).inflate(
                    R.layout.hp_personalized_section_layout, group, false
                )
            )
        }
    }

    private var adapter: ProjectListAdapter? = null

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {

        val baseModel = (model as? ProjectWidgetSectionModel) ?: return
        if (baseModel.shouldSendTracking) {
            itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).scrollToPosition(0)
            val projSectionData = HomePageUtils.buildProjectSection(
                baseModel.recomType,
                baseModel.selectedBaseCombination?.resCom,
                baseModel.selectedBaseCombination?.preference,
                baseModel.searchResultProjects,
                -1
            )

            (itemView as? TrackableView2)?.setCustomData(
                mapOf(
                    "recommendation" to projSectionData,
                    "algo_name" to baseModel.searchResultProjects?.firstOrNull()?.algoType
                )
            )
            (itemView as? TrackableView2)?.setIdentifier(baseModel.trackingIdentifier)

            // Clearing the flag keeps later rebinds of the same model from scrolling back or
            // resetting tracking data.
            baseModel.shouldSendTracking = false
        }
        bindHeader(model)

        // This check runs before the adapter is replaced, so the spacing decoration is added only
        // on the first bind and does not stack up across rebinds.
        if (adapter == null) {
            itemView.findViewById<RecyclerView>(ViewIds.rvBrowse)
                .addItemDecoration(SpacingItemDecoration2(8))
        }
        adapter = ProjectListAdapter(
            baseModel.recomType,
            baseModel.selectedBaseCombination
        )
        itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).adapter = adapter

        // Each new adapter gets its own observer, which moves the list back to the start whenever
        // items are inserted.
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).scrollToPosition(0)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                itemView.findViewById<RecyclerView>(ViewIds.rvBrowse).scrollToPosition(itemCount)
            }
        })
        adapter?.submitList(baseModel.searchResultProjects)
    }

    /**
     * Does nothing until bind has created an adapter. After that, it reaches only the adapter from
     * the latest bind.
     */
    fun notifyShortlistChange(key: String?) {
        adapter?.notifyShortlistChange(key)
    }
}
