/*
 * Shows a horizontally scrolling row of projects in the search results. It uses the inherited
 * adapter, layoutManager, scrollListener and loaded state. bindData sets the titles and, while the
 * item is active, builds tracking data once. On the view's first bind it wires the inner
 * RecyclerView, then on every bind it gives the item's projects to the shared SrpAdapter and
 * routes project clicks to a TrackingEvent. Scrolling near the end posts a LoadMoreEvent. A
 * payload bind carrying an Int sets loaded and scrolls the row. The next bind of a filtered NPSRP
 * widget then scrolls back to the last seen project.
 */
package com.valrilix.app.srp.v2.viewholders

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.extensions.scrollToIndex
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.nnBase.BaseComponent
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager
import com.valrilix.app.srp.SrpAdapter
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.LoadMoreEvent
import com.valrilix.app.srp.listing.NetworkState
import com.valrilix.app.srp.listing.SrpProjectListItem
import com.valrilix.app.srp.listing.TrackingEvent
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.SpacingItemDecoration2

class ProjectWidgetHolder private constructor(view: View, adapter: SrpAdapter?) : ProjectWidgetViewHolder(view, adapter, true) {

    companion object {
        /**
         * Only create builds instances. It inflates the widget layout without attaching it,
         * because the RecyclerView attaches it.
         */
        fun create(parent: ViewGroup, adapter: SrpAdapter?): ProjectWidgetHolder =
                ProjectWidgetHolder(
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.inflate_project_widget_new, parent, false), adapter)

        /**
         * Posts a TrackingEvent of the item's type, with the clicked ProjectModel under "KEY_DATA"
         * and its position. Properties of any other type post nothing.
         */
        private fun postProjectClick(item: ListItem, properties: Any,
                                     position: Int, type: String) {
            if (properties is ProjectModel) {
                TrackingEvent((item as SrpProjectListItem).type,
                        mutableMapOf("KEY_DATA" to properties, "position" to position))
                        .post()
            }
        }
    }

    override fun bindData(item: ListItem, map: Map<String, Any>?) {
        // Smart-casts item for the rest of the method; any other ListItem throws
        // ClassCastException here.
        item as SrpProjectListItem
        // active is a one-shot flag. Tracking data is built on the item's first bind, and the flag
        // is cleared below so later rebinds of the same item skip it.
        if (item.active) {
            // Builds the recommendation section from the query, search params and projects. Only a
            // non-empty recomType gives a TrackableView2 item view its custom data and its section
            // name as identifier.
            val recomItem = HomePageUtils.buildProjectSection(item.queryText, item.searchParams?.resCom,
                    item.searchParams?.preference, item.projects, -1)
            if (!recomItem.recomType.isNullOrEmpty()) {
                (itemView as? TrackableView2)?.customData = mapOf(
                        "recommendation" to recomItem,
                        "res_com" to item.searchParams?.resCom,
                        "preference" to item.searchParams?.preference,
                        "propertyType" to item.searchParams?.propType)
                (itemView as? TrackableView2)?.identifier = item.sectionName
            }
            item.active = false
        }

        // A null localityName leaves the title the recycled view last showed.
        item.localityName?.let {
            itemView.findViewById<TextView>(ViewIds.tv_title).text = it
        }
        // A null or empty searchKey hides the subtitle with GONE, so it takes no space.
        if (!item.searchKey.isNullOrEmpty()) {
            itemView.findViewById<TextView>(ViewIds.tvSubTitle).visibility = View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.tvSubTitle).text = item.searchKey
        } else {
            itemView.findViewById<TextView>(ViewIds.tvSubTitle).visibility = View.GONE
        }

        // A null inner adapter marks this view's first bind, so the layout manager, listener and
        // decoration are added only once. City name, query text, icon and background are also set
        // only here, so they stay from the first item bound.
        if (itemView.findViewById<RecyclerView>(ViewIds.rv_project).adapter == null) {
            layoutManager = WrapContentLinearLayoutManager(ValriLix.getInstance(), RecyclerView.HORIZONTAL, false)
            // The listener reads the layoutManager assigned just above. loadNextPage posts a
            // LoadMoreEvent with the type of the item from this first bind, even after the holder
            // shows other items.
            scrollListener = object : BaseComponent(layoutManager!!, itemView.context) {
                override fun onScrollStart() {}
                override fun onScrollEnd() {}
                override fun loadNextPage() {
                    LoadMoreEvent(item.type).post()
                }
            }
            scrollListener?.setVisibleThreshold(9)
            itemView.findViewById<RecyclerView>(ViewIds.rv_project).apply {
                scrollListener?.let { addOnScrollListener(it) }
                // The labels are needed because RecyclerView has its own layoutManager and adapter
                // properties; unlabelled, these lines would assign each property to itself.
                this@apply.layoutManager = this@ProjectWidgetHolder.layoutManager
                adapter = this@ProjectWidgetHolder.adapter
                addItemDecoration(SpacingItemDecoration2(8))
            }
            adapter?.setCityName(item.cityName)
            adapter?.setQueryText(item.queryText)
            applyWidgetIcon(adapter?.widgetTag, itemView)
            applyWidgetBackground(adapter?.widgetTag, itemView)
        }
        // The paging listener is reset on every bind, except while the adapter's network state is
        // loading.
        if(adapter?.networkState != NetworkState.loading) {
            scrollListener?.resetState()
        }
        // Projects and the click listener are set on every bind, so the row shows and reports the
        // current item. Null properties post nothing.
        adapter?.setProjects(item.projects)
        adapter?.setOnProjectClickListener { properties, pos, _ ->
            properties?.let { postProjectClick(item, it, pos, adapter?.widgetTag.orEmpty()) }
        }

        // Runs only for the NPSRP widget, only when the item has filterApplied and a payload bind
        // has set loaded. If projects 0 to 4 are seen, indexOfLast gives 4 and the row scrolls
        // there. With none seen it gives -1 and the row stays put. Clearing loaded limits this to
        // one scroll per payload.
        if(adapter?.widgetTag == "NPSRP_WIDGET_TAG" && item.filterApplied && loaded) {
            // Scroll back to the last project the user has already seen
            val scrollPosition = adapter?.list?.indexOfLast { it.isSeen }
            scrollPosition?.let { index ->
                if(index >= 0)
                    itemView.findViewById<RecyclerView>(ViewIds.rv_project).scrollToIndex(index)
            }
            loaded = false
        }
        // Cleared on every bind, so a later bind without a new filter does not scroll back again.
        item.filterApplied = false
    }

    /**
     * Reads only the first payload, and only when it is an Int. A payload of 10 scrolls the row to
     * index 9, and loaded is set for the next bindData. The scroll uses the itemView of the
     * viewHolder argument.
     */
    override fun bindWithPayloads(viewHolder: BaseItemViewHolder, position: Int, payloads: MutableList<Any>) {
        (payloads.firstOrNull() as? Int)?.let {
            loaded = true
            viewHolder.itemView.findViewById<RecyclerView>(ViewIds.rv_project).scrollToIndex(it - 1)
        }
    }

    override fun recycle() {
        // Also forces a 20dp bottom margin. The cast needs the RecyclerView's layout params to be
        // RelativeLayout.LayoutParams, or it throws.
        itemView.findViewById<RecyclerView>(ViewIds.rv_project).apply {
            // Reattaches the listener, adapter and a single spacing decoration; the listener is
            // removed before it is added and the count check keeps spacing, so neither stacks
            // across recycles.
            scrollListener?.let { removeOnScrollListener(it); addOnScrollListener(it) }
            adapter = this@ProjectWidgetHolder.adapter
            if (itemDecorationCount == 0) {
                addItemDecoration(SpacingItemDecoration2(8))
            }
            (layoutParams as RelativeLayout.LayoutParams).bottomMargin = AppUtils2.dpToPixels(context, 20)
        }
    }

    /**
     * Tags POPULAR, NPSRP_CROSSSELL, COM_INVESTMENT, R2M and COWORKING get P050, and RENTAL_YIELD,
     * ASSURED_RETURN, NEW_LAUNCH and IN_DEMAND get A100. NPSRP gets white, and any other tag, null
     * included, clears the background. The colour goes on view.rootView, not on view itself.
     */
    @SuppressLint("ResourceAsColor")
    fun applyWidgetBackground(widgetTag: String?, view: View) {
        when (widgetTag) {
            "POPULAR_WIDGET_TAG" -> {
                view.rootView.setBackgroundResource(R.color.P050)
            }
            "NPSRP_CROSSSELL_WIDGET_TAG"-> {
                view.rootView.setBackgroundResource(R.color.P050)
            }
            "RENTAL_YIELD_WIDGET_TAG"-> {
                view.rootView.setBackgroundResource(R.color.A100)
            }
            "ASSURED_RETURN_WIDGET_TAG"->{
                view.rootView.setBackgroundResource(R.color.A100)
            }
            "COM_INVESTMENT_WIDGET_TAG"-> {
                view.rootView.setBackgroundResource(R.color.P050)
            }
            "NEW_LAUNCH_WIDGET_TAG"-> {
                view.rootView.setBackgroundResource(R.color.A100)
            }
            "R2M_WIDGET_TAG"-> {
                view.rootView.setBackgroundResource(R.color.P050)
            }
            "IN_DEMAND_WIDGET_TAG"-> {
                view.rootView.setBackgroundResource(R.color.A100)
            }
            "NPSRP_WIDGET_TAG"-> {
                view.rootView.setBackgroundResource(R.color.white)
            }
            "COWORKING_WIDGET_TAG" -> {
                view.rootView.setBackgroundResource(R.color.P050)
            }
            else->{
                view.rootView.background = null
            }
        }
    }

    /**
     * ASSURED_RETURN and COM_INVESTMENT share one drawable. An unknown or null tag leaves the icon
     * unchanged, whereas applyWidgetBackground clears the background for such tags.
     */
    fun applyWidgetIcon(widgetTag: String?, view: View) {
        when (widgetTag) {
            "POPULAR_WIDGET_TAG" -> {
                view.findViewById<AppCompatImageView>(ViewIds.icon).setImageResource(R.drawable.ic_frame_1549)
            }
            "NPSRP_CROSSSELL_WIDGET_TAG"-> {
                view.findViewById<AppCompatImageView>(ViewIds.icon).setImageResource(R.drawable.ic_group_24)
            }
            "IN_DEMAND_WIDGET_TAG"-> {
                view.findViewById<AppCompatImageView>(ViewIds.icon).setImageResource(R.drawable.ic_in_demand_investment)
            }
            "ASSURED_RETURN_WIDGET_TAG"->{
                view.findViewById<AppCompatImageView>(ViewIds.icon).setImageResource(R.drawable.ic_com_invest)
            }
            "COM_INVESTMENT_WIDGET_TAG"-> {
                view.findViewById<AppCompatImageView>(ViewIds.icon).setImageResource(R.drawable.ic_com_invest)
            }
            "R2M_WIDGET_TAG"-> {
                view.findViewById<AppCompatImageView>(ViewIds.icon).setImageResource(R.drawable.ic_group_1654)
            }
            "RENTAL_YIELD_WIDGET_TAG"-> {
                view.findViewById<AppCompatImageView>(ViewIds.icon).setImageResource(R.drawable.ic_high_rental_yields)
            }
            "NEW_LAUNCH_WIDGET_TAG"-> {
                view.findViewById<AppCompatImageView>(ViewIds.icon).setImageResource(R.drawable.ic_group_1653)
            }
            "NPSRP_WIDGET_TAG"-> {
                view.findViewById<AppCompatImageView>(ViewIds.icon).setImageResource(R.drawable.ic_npsrp_icon)
            }
            "COWORKING_WIDGET_TAG" -> {
                view.findViewById<AppCompatImageView>(ViewIds.icon).setImageResource(R.drawable.ic_frame_2844)
            }
            else->{

            }
        }
    }
}
