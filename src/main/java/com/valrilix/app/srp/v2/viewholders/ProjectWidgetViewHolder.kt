/*
 * Binds a search-results row holding a horizontal list of projects that is backed by a shared
 * SrpAdapter. On its first bind it builds a layout manager and a scroll listener; the listener
 * posts a LoadMoreEvent when the inner list reaches its end. Each later bind refreshes the titles,
 * the view-all link, the top margin, the project data and the result count. Tracking data goes
 * onto the row once per item, and clicks on a project or on view-all become posted events. recycle
 * re-attaches the listener, adapter and spacing so a reused row comes back wired the same way.
 */
package com.valrilix.app.srp.v2.viewholders

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNRelativeLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.extensions.toResultCountSuffix
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.nnBase.BaseComponent
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager
import com.valrilix.app.srp.SrpAdapter
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.LoadMoreEvent
import com.valrilix.app.srp.listing.NetworkState
import com.valrilix.app.srp.listing.ProjectViewAllEvent
import com.valrilix.app.srp.listing.SrpProjectListItem
import com.valrilix.app.srp.listing.SrpTupleClickEvent
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2 as DimensionUtils
import com.valrilix.app.utils.SpacingItemDecoration2

open class ProjectWidgetViewHolder(itemView : View, val adapter : SrpAdapter?, private val showViewAll : Boolean) : BaseItemViewHolder(itemView) {

    companion object {

        /**
         * A "RES_COM" of "R" or "C" returns a ProjectWidgetHolder, which never receives
         * showViewAll. Any other value, including null extraParams, inflates this layout with
         * showViewAll, which defaults to true.
         */
        fun create(parent : ViewGroup, adapter : SrpAdapter?,extraParams:Map<String,Any?>?,showViewAll : Boolean = true) : ProjectWidgetViewHolder = if(extraParams?.get("RES_COM") == "R" || extraParams?.get("RES_COM") == "C"){
            ProjectWidgetHolder.create(parent,adapter)
        }else {
            ProjectWidgetViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.inflate_project_widget, parent, false), adapter,showViewAll
            )
        }

    }

    /**
     * Built once, on the first bind that finds the inner list without an adapter. It is kept so
     * later binds can reset it and recycle can re-add it.
     */
    var scrollListener: BaseComponent? = null

    var layoutManager : WrapContentLinearLayoutManager? = null

    var loaded  = false

    override fun bindData(item: ListItem, data: Map<String, Any>?) {
        // Any item that is not an SrpProjectListItem throws ClassCastException here.
        val event = item as SrpProjectListItem

        // active works as a one-shot flag: tracking is set up on the first bind and then cleared,
        // so rebinding the same item skips it. The identifier is set even when recomType is empty
        // and no custom data is attached.
        if(event.active) {
            val trackKey = event.queryText

            val trackValue = HomePageUtils.buildProjectSection(trackKey,event.searchParams?.resCom,event.searchParams?.preference,event.projects, -1)

            if(!trackValue.recomType.isNullOrEmpty()) {
                (itemView as? TrackableView2)?.setCustomData(
                    mapOf(
                        "recommendation" to trackValue,
                        "res_com" to event.searchParams?.resCom,
                        "preference" to event.searchParams?.preference,
                        "propertyType" to event.searchParams?.propType
                    )
                )
            }
            (itemView as? TrackableView2)?.setIdentifier(event.sectionName)
            event.active = false
        }

        // A null localityName leaves the previous title in place, which on a recycled row can be
        // another item's text.
        event.localityName?.let {
            itemView.findViewById<TextView>(ViewIds.tv_title).text = it
        }
        if(!event.searchKey.isNullOrEmpty()) {
            itemView.findViewById<TextView>(ViewIds.tvSubTitle).visibility = View.VISIBLE
            itemView.findViewById<TextView>(ViewIds.tvSubTitle).text = event.searchKey
        }else {
            itemView.findViewById<TextView>(ViewIds.tvSubTitle).visibility = View.GONE
        }

        // View-all appears only when searchParams has non-empty cityIds and showViewAll is true.
        // With cityIds but showViewAll false, its visibility is left as it was.
        event.searchParams?.let {
            if(!it.cityIds.isNullOrEmpty()) {
                itemView.findViewById<TextView>(ViewIds.tv_count).text = event.sortOrder
                itemView.findViewById<CardView>(ViewIds.btn_viewproject).visibility = View.GONE
                if(showViewAll) {
                    itemView.findViewById<NNTextView>(ViewIds.tv_view_all).visibility = View.VISIBLE
                    itemView.findViewById<NNTextView>(ViewIds.tv_view_all)
                        .setOnClickListener {
                            // The tracking data is read from the item captured at bind time and is
                            // attached just before the event posts.
                            val projectItem = item
                            (itemView.findViewById<NNTextView>(ViewIds.tv_view_all) as? TrackableView2)?.setCustomData(
                                mapOf(
                                    "res_com" to projectItem.searchParams?.resCom,
                                    "preference" to projectItem.searchParams?.preference,
                                    "propertyType" to projectItem.searchParams?.propType
                                )
                            )
                            itemView.findViewById<NNTextView>(ViewIds.tv_view_all).setIdentifier(SectionType.VIEW_MORE.sectionName)
                            ProjectViewAllEvent(projectItem.type,projectItem.searchParams).post()
                        }
                }
            }else{
                itemView.findViewById<NNTextView>(ViewIds.tv_view_all).visibility = View.GONE
            }
        }?:run {
            itemView.findViewById<NNTextView>(ViewIds.tv_view_all).visibility = View.GONE
        }

        // The 40 is applied as raw pixels, and it is never cleared when loaded is false, so a
        // reused row keeps the margin. The cast expects root_view to sit directly in the
        // RecyclerView.
        if(event.loaded){

            val lp: ViewGroup.MarginLayoutParams =
                itemView.findViewById<NNRelativeLayout>(ViewIds.root_view).layoutParams as RecyclerView.LayoutParams
            lp.setMargins(0, 40, 0, 0);
            itemView.findViewById<NNRelativeLayout>(ViewIds.root_view).layoutParams = lp

        }

        val rv = itemView.findViewById<RecyclerView>(ViewIds.rv_project)
        // A null adapter marks a holder that has not been set up yet, so this block runs once per
        // holder. City name and query text therefore come only from the first item bound.
        if(rv.adapter == null){
            layoutManager = WrapContentLinearLayoutManager(ValriLix.getInstance(), LinearLayoutManager.HORIZONTAL, false)
            // Requests the next page of projects when the horizontal list is scrolled to its end
            scrollListener = object : BaseComponent(layoutManager, itemView.context) {

                // This closure keeps the item from the first bind, so later binds still post that
                // item's type. finishLoading runs right after the post and does not wait for the
                // page to arrive.
                override fun onLoadMore() {
                    LoadMoreEvent(item.type).post()
                    this@ProjectWidgetViewHolder.scrollListener!!.finishLoading()
                }

                override fun onFinish() {

                }

                override fun onReset() {

                }

            }
            scrollListener?.let {
                rv.addOnScrollListener(it)
            }
            rv.layoutManager = layoutManager
            rv.adapter = adapter
            rv.addItemDecoration(SpacingItemDecoration2(8))
            (rv.layoutParams as RelativeLayout.LayoutParams).bottomMargin = DimensionUtils.dpToPixels(
                rv.context, 20)
            adapter?.setCityName(event.cityName)
            adapter?.setQueryText(event.queryText)
            itemView.findViewById<CardView>(ViewIds.btn_viewproject).visibility = View.GONE
            itemView.findViewById<NNRelativeLayout>(ViewIds.root_view).background = null
        }

        // If the adapter is null, networkState is null and not loading, so the reset still runs.
        if(adapter?.networkState != NetworkState.loading) {
            scrollListener?.resetState()
        }

        // Projects and the click listener are replaced on every bind. Only ProjectModel clicks
        // post an event; any other data type is ignored.
        adapter?.setProjects(event.projects)
        adapter?.setOnProjectClickListener { data, position, _ ->
            if(data is ProjectModel){
                SrpTupleClickEvent(item.type,mapOf("KEY_DATA" to data,"position" to position)).post()
            }
        }

        // The count line shows only on the first row and only when a max result count is
        // present; any other row hides it so a recycled view never keeps stale text.
        if(event.maxResults != null && absoluteAdapterPosition == 0){
            val srpResultCountTv = itemView.findViewById<TextView>(ViewIds.srpResultCount)
            srpResultCountTv.show()
            // The typeface is reset to normal so the only bold text is the count wrapped in <b>.
            srpResultCountTv.setTypeface(null, Typeface.NORMAL)
            event.maxResults?.let { maxResult->
                // The text before and through the word "in" stays plain and the remainder is
                // bolded.
                val sourceText = event.trackingSource.toResultCountSuffix()
                val resultText = "<b>${AppUtils.formatCount(maxResult.toInt())}</b>"
                srpResultCountTv.text = HtmlCompat.fromHtml("$resultText results $sourceText", HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS)
            }
        }else {
            itemView.findViewById<TextView>(ViewIds.srpResultCount).hide()
        }

    }

    /**
     * Removing the listener before adding it keeps exactly one copy attached, even if it was
     * already there. The spacing decoration is added only when none of that type exists. This
     * differs from the first bind, which adds one without checking.
     */
    override fun recycle() {
        val rv = itemView.findViewById<RecyclerView>(ViewIds.rv_project)
        scrollListener?.let {
            rv.removeOnScrollListener(it)
            rv.addOnScrollListener(it)
        }
        rv.adapter = adapter
        if((0 until rv.itemDecorationCount).none { rv.getItemDecorationAt(it) is SpacingItemDecoration2 }) {
            rv.addItemDecoration(SpacingItemDecoration2(8))
        }
        (rv.layoutParams as RelativeLayout.LayoutParams).bottomMargin = DimensionUtils.dpToPixels(rv.context, 20)
    }

    open fun bindWithPayloads(
        holder: BaseItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
    }

}
