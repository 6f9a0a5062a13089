/*
 * Renders a FilterGroupItem as a header and subtitle, a row of filter chips and a React Native
 * view fed from the filter group's extras bundle. bindData can drop the PROPERTY_TYPES chip
 * depending on params, and hands the options to a ChipGroupView whose selections post a
 * FilterClickEvent. Before rendering it adds a JSON page-identifier model to the bundle.
 * renderReact launches the React app once per holder and uses reactRendered to decide that later
 * binds only push new app properties into the same root view.
 */
package com.valrilix.app.srp.v2.viewholders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.ChipGroupView
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.fillterform.models.GroupFilterUiValue
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.rei.localityzone.ReactMountedEvent
import com.valrilix.app.srp.listing.FilterClickEvent
import com.valrilix.app.srp.listing.FilterGroupItem
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.NNRNManager

@StabilityInferred(parameters = 0)
class ZrpResultViewHolder private constructor(itemView: View) : HpBaseViewHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup): ZrpResultViewHolder {
            val layout = LayoutInflater.from(parent.context).inflate(R.layout.srp_zrp_result_layout, parent, false)
            return ZrpResultViewHolder(layout)
        }
    }

    /**
     * Set once the app has been launched into reactRootView and never cleared, so every later
     * bundle updates properties instead of launching again.
     */
    private var reactRendered = false
    /**
     * Fetched once when the holder is constructed and used for its single launch.
     */
    private val reactInstanceManager: ReactInstanceManager = ReactNativeManager.getInstanceManager()
    private val reactRootView: ReactRootView = itemView.findViewById(ViewIds.reactView)

    /**
     * A null bundle does nothing: the root view keeps its visibility and content.
     */
    private fun renderReact(bundle: Bundle?) {
        bundle?.let {
            if (reactRendered) {
                reactRootView.setAppProperties(it)
            } else {
                reactRootView.visibility = View.VISIBLE
                // The mount event carries the same root view and bundle, and is posted before the
                // launch call.
                ReactMountedEvent(
                    reactRootView,
                    it
                ).post()

                NNRNManager.ReactNativeLauncher().launch(
                    reactInstanceManager,
                    reactRootView,
                    it
                )
                reactRendered = true


            }
        }

    }

    override fun bindData(listItem: ListItem, params: Map<String, Any>?) {
        // Cast without a check: an item of any other type throws ClassCastException here.
        val item = listItem as FilterGroupItem
        itemView.findViewById<TextView>(ViewIds.zrp_result_header).text = item.name
        itemView.findViewById<TextView>(ViewIds.zrp_result_subheader).text = item.subtitle
        // With RES_COM "C" and PREFERENCE "L", the PROPERTY_TYPES option is removed from
        // item.options itself, so it stays removed for later binds of the same item.
        if (params?.get("RES_COM") == "C" && params?.get(
                "PREFERENCE"
            ) == "L"
        ) {
            item.options?.removeAll { filter -> filter.filterName == "PROPERTY_TYPES" }
        }
        // options must not be null here or the !! throws; the tracking list is built with one
        // entry per remaining option, in the same order that setItems receives.
        itemView.findViewById<ChipGroupView>(ViewIds.chipGroupView).setTrackingData(item.options!!.map { it.chipTrackingData }, EventType.CLICK)
        itemView.findViewById<ChipGroupView>(ViewIds.chipGroupView).setItems(
            "",
            item.options,
            ChipClickListener()
        )

        // The page-identifier entry is written only when extras exist, and is stored as a JSON
        // string under pageIdentifierModel.
        if (item.filterGroup?.extras != null) {
            //Appending the page identifier data to the react bundle
            val srpExitModel = PageIdentifierModel(params?.get("pageIdentifierModel") as? PageIdentifierModel)
            if (item.filterGroup?.data.isNullOrEmpty().isNullOrFalse()) {
                srpExitModel.customData = item.filterGroup?.data!!
            }
            item.filterGroup?.extras
                ?.putSerializable("pageIdentifierModel", srpExitModel.toJsonString())
        }
        item.filterGroup?.extras.let {
            renderReact(
                it
            )
        }
    }

    override fun recycle() {}

    class ChipClickListener : ChipGroupView.ChipSelectionListener {
        override fun onChipSelectionChanged(
            chipView: View,
            position: Int,
            options: List<FilterOption>,
            action: ChipAction,
            state: Boolean,
            optionName: String?,
            selectedCount: Int
        ) {
            // The chosen option is taken by position from options and cast to GroupFilterUiValue;
            // the action, state, name and count arguments are not used.
            val filterClickEvent = FilterClickEvent(options[position] as GroupFilterUiValue)
            filterClickEvent.post()
        }

    }
}
