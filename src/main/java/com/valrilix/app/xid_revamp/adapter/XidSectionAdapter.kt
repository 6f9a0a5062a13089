/*
 * Feeds a RecyclerView with a list of page sections, each a XidUiModel, and picks a view holder
 * for each by matching the item's sectionOrder against the orders held in a map taken from the
 * basic detail. Data enters once through initItems. After that, the selection, filter, shortlist
 * and replacement calls change adapter state and ask for rebinds by index. Each bind hands the
 * item its config id (the selected one for property sections, the fallback one for the rest), the
 * selected index and the filter value, and records React-backed holders in a weakly held set. The
 * isBinding flag is set only while onBindViewHolder runs, and while it is set, filter and config
 * changes issue no change notifications.
 */
package com.valrilix.app.xid_revamp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.webinar.viewholder.XidWebinarViewHolder
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail
import com.valrilix.app.xid_revamp.model.UiModel.UIRecommendationData
import com.valrilix.app.xid_revamp.model.UiModel.UISummaryLayerData
import com.valrilix.app.xid_revamp.model.UiModel.XIDReactUiModel
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel
import com.valrilix.app.xid_revamp.viewholder.AboutBuilderViewHolder
import com.valrilix.app.xid_revamp.viewholder.AboutProjectViewHolder
import com.valrilix.app.xid_revamp.viewholder.BankLayerViewHolder
import com.valrilix.app.xid_revamp.viewholder.BrochureViewHolder
import com.valrilix.app.xid_revamp.viewholder.BuilderProjectViewHolder
import com.valrilix.app.xid_revamp.viewholder.ConstructionViewHolder
import com.valrilix.app.xid_revamp.viewholder.DisclaimerViewHolder
import com.valrilix.app.xid_revamp.viewholder.FacilitiesViewHolder
import com.valrilix.app.xid_revamp.viewholder.FaqViewHolder
import com.valrilix.app.xid_revamp.viewholder.FloorPlanReactViewHolder
import com.valrilix.app.xid_revamp.viewholder.FloorPlanViewHolder2
import com.valrilix.app.xid_revamp.viewholder.LocationHighlightsViewHolder
import com.valrilix.app.xid_revamp.viewholder.MapFooterViewHolder
import com.valrilix.app.xid_revamp.viewholder.OffersViewHolder
import com.valrilix.app.xid_revamp.viewholder.PropertyInProjViewHolder
import com.valrilix.app.xid_revamp.viewholder.RecommendationViewHolder
import com.valrilix.app.xid_revamp.viewholder.RecommendedProjectsViewHolder
import com.valrilix.app.xid_revamp.viewholder.SellerListViewHolder
import com.valrilix.app.xid_revamp.viewholder.SummaryLayerViewHolder
import com.valrilix.app.xid_revamp.viewholder.TourGalleryViewHolder
import com.valrilix.app.xid_revamp.viewholder.UspViewHolder
import com.valrilix.app.xid_revamp.viewholder.XidHeaderViewHolder
import com.valrilix.app.xid_revamp.viewholder.XidPropertyConfigViewHolder
import com.valrilix.app.xid_revamp.viewholder.XidReactViewHolder
import com.valrilix.app.xid_revamp.viewholder.XidSummaryLayerViewHolder
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import com.valrilix.app.xid_revamp.xidutils.XidSection
import java.util.Collections
import java.util.WeakHashMap

/**
 *
 * [RecyclerView.Adapter] for the new XID page. Acts as a heterogeneous adapter which supports
 * multiple [XidHeaderViewHolder] for different type of view. View type is the section order for
 * each section.
 *
 * @property context Context
 * @property pageIdentifier PageIdentifierModel
 * @property items MutableList<XidUiModel>
 * @property sectionOrderMap HashMap<String, Int>?
 * @property primaryListener PropertyListAdapter?
 * @property secondaryListener PropertyListAdapter?
 * @property selectedConfigId String?
 * @property fallbackConfigId String?
 * @property selectedIndex Int?
 *
 */
class XidSectionAdapter(private val context: Context, private val pageIdentifier: PageIdentifierModel) : RecyclerView.Adapter<XidHeaderViewHolder>() {

    /**
     * Adapter positions index this list directly. removeItem swaps in a placeholder instead of
     * shrinking it, so indices handed out earlier keep pointing at the same sections.
     */
    private var items = mutableListOf<XidUiModel>()
    /**
     * Maps a section name to its order number, which is also its view type. It stays null until
     * initItems runs, and while it is null every onCreateViewHolder call falls through to the else
     * branch.
     */
    private var sectionOrderMap: HashMap<String, Int>? = null
    /**
     * These are read in onCreateViewHolder, so a listener set after a holder was created never
     * reaches that holder.
     */
    private var primaryListener: PropertyListAdapter? = null
    private var secondaryListener: PropertyListAdapter? = null
    /**
     * Replaced in initItems by the selectedConfigId of the last rental or resale item, and later
     * by setSelectedConfigId. onBindViewHolder passes it only to the three property sections.
     */
    private var selectedConfigId: String? = XidConstants.zeroZeroKey
    /**
     * Passed to every section that is not a property section. setSelectedConfigId changes it only
     * when the summary layer lists the new id.
     */
    private var fallbackConfigId: String? = null
    private var basicDetail: UIBasicDetail? = null
    /**
     * Passed to every bind. Both this and pendingIndex are set together in initItems and
     * setSelectedPosition.
     */
    private var selectedIndex: Int? = -1
    /**
     * Read only when a summary or floor-plan holder is created, so each holder keeps the value
     * that was current at its creation.
     */
    private var pendingIndex: Int = -1
    /**
     * Forwarded unchanged to every bindItem call.
     */
    private var filterValue:String?=null
    /**
     * Captured in onAttachedToRecyclerView. Until then, shortlist lookups and posted config
     * notifications do nothing, because both go through this nullable field.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Backed by a WeakHashMap, so a holder leaves the set once nothing else holds it strongly.
     * Adding the same holder again on rebind does not grow the set.
     */
    private val reactHolders = Collections.newSetFromMap(WeakHashMap<XidHeaderViewHolder, Boolean>());

    /**
     * Set while onBindViewHolder runs. Notifying RecyclerView of a change during a layout pass
     * throws, so setFilterValue and setSelectedConfigId check this flag before notifying.
     */
    private var isBinding = false

    /**
     * Placeholder that reports XidSection.DUMMY. onBindViewHolder returns at once for it, so its
     * view is never filled.
     */
    class DummySectionModel : XidUiModel(null) {
        override val sectionType: XidSection
            get() = XidSection.DUMMY
    }

    /**
     * Returns the live set, not a copy, so callers also see holders added by later binds.
     */
    fun getReactHolders():MutableSet<XidHeaderViewHolder> = reactHolders

    /**
     * Null-safe wrapper used from the runnable that setSelectedConfigId posts.
     */
    private fun notifyItemAt(adapter:XidSectionAdapter?, index:Int)
    {
        adapter?.notifyItemChanged(index)
    }

    /**
     * Finds the first SUMMARY_LAYER item and compares the configId of the first entry in each
     * configList group. For example, groups led by ids "a" and "b" give true for "b" and false for
     * "c". It is also false when there is no summary item or it is not a UISummaryLayerData.
     */
    private fun hasSummaryConfig(selectedConfigId: String?): Boolean {

        (items.find { (it.sectionType == XidSection.SUMMARY_LAYER) }
            as? UISummaryLayerData)?.let {
            return it.configList.find { it[0].configId == selectedConfigId} != null
        }

        return false
    }

    /**
     * Parses the string as an index. For example, "3" sets selectedIndex and pendingIndex to 3 and
     * rebinds every row.
     */
    fun setSelectedPosition(it: String?)
    {
        selectedIndex = it?.toInt()
        notifyDataSetChanged()
        pendingIndex = it?.toInt()!!

    }

    /**
     * Only tab and configurable sections are rebound, since the filter value reaches every bind.
     * While a bind is running, no notification is sent at all.
     */
    fun setFilterValue(filter:String?)
    {
        filterValue = filter
        items.forEachIndexed { index, xidUiModel ->
            if(isBinding.not() && (xidUiModel.isTabView() || xidUiModel.isSectionConfigurable()))  notifyItemChanged(index)
        }
    }

    /**
     * Initialize items in the adapter, called once initially when the data comes. For every update
     * after that [notifyDataSetChanged] or [notifyItemChanged] must be called
     * @param newItems MutableList<XidUiModel>
     * @param fallbackConfigId String?
     * @param selectedIndex Int
     * @param basicDetail UIBasicDetail
     * @param filterValue String?
     */
    fun initItems(newItems: MutableList<XidUiModel>, fallbackConfigId: String?, selectedIndex: Int, basicDetail: UIBasicDetail,
        filterValue: String?
    ) {
        // Only the first non-null basicDetail and its sectionOrderMap are kept, so view-type
        // lookups stay stable across calls.
        if (this.basicDetail == null) this.basicDetail = basicDetail
        if (sectionOrderMap == null) sectionOrderMap = this.basicDetail?.sectionOrderMap

        // Items are filled only when the list is empty. A second call with a fresh list changes
        // nothing once items exist, and later updates go through updateItemAtPosition or
        // removeItem.
        if (items.isEmpty()) {
            items.addAll(newItems)
            // When several rental or resale items are present, the last one decides
            // selectedConfigId.
            newItems.forEach { data ->
                if (data.sectionType == XidSection.RESALE_PROPERTIES ||
                    data.sectionType == XidSection.RENTAL_PROPERTIES
                ) {
                    selectedConfigId = data.selectedConfigId
                }
            }
            this.fallbackConfigId = fallbackConfigId
            this.selectedIndex = selectedIndex
            this.pendingIndex = selectedIndex
            this.filterValue = filterValue
            notifyDataSetChanged()
        }
    }

    /**
     * A summary item is rebound only when the shortlisted id equals the project id. Recommendation
     * items are updated in place through the holder currently bound at their position. Positions
     * with no bound holder are skipped, and RecommendationViewHolder is left alone when the id is
     * null.
     */
    fun notifyShortlistChange(shortListedId: String?) {
        if (items.isNotEmpty()) {
            items.forEachIndexed { index, xidUiModel ->
                if (xidUiModel is UISummaryLayerData) {
                    if (basicDetail?.projectId == shortListedId) notifyItemChanged(index)
                } else if (xidUiModel is UIRecommendationData) {
                    val holder =
                        recyclerView?.findViewHolderForAdapterPosition(index)
                    if (holder != null && holder is RecommendedProjectsViewHolder)
                        holder.updateAdapterData(shortlistTrigger = shortListedId)
                    if (holder != null && holder is RecommendationViewHolder)
                        shortListedId?.let { holder.updateAdapterData(it) }
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept for findViewHolderForAdapterPosition lookups and for posting notifications.
        this.recyclerView = recyclerView
    }

    /**
     * Exposes the backing mutable list itself, so outside edits change what the adapter shows
     * without any notification.
     */
    fun getList() = items

    override fun getItemCount(): Int = items.size

    /**
     * The id comes from the item's hashCode. If reading the item throws, for example for an
     * out-of-range position, the id becomes position times 1000, so position 7 gives 7000.
     */
    override fun getItemId(position: Int): Long {
        return try {
            items[position].hashCode().toLong()
        } catch (e: Exception) {
            position*1000L
        }
    }

    /**
     * Items with the same sectionOrder share one view type, and onCreateViewHolder maps that
     * number back to a section through sectionOrderMap.
     */
    override fun getItemViewType(position: Int): Int = items[position].sectionOrder

    /**
     * Method to provide appropriate viewHolder based on section type
     * @param parent ViewGroup
     * @param viewType Int
     * @return XidHeaderViewHolder
     */

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): XidHeaderViewHolder =
        when {
            // Branches are tried in order and the first match wins. If two section names map to
            // the same order, the earlier branch decides the holder type.
            sectionOrderMap?.get(XidSection.SUMMARY_LAYER.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_summary_layer, parent, false)
                // Receives pendingIndex as it stands now. Holders reused later keep this value
                // even after setSelectedPosition changes it.
                XidSummaryLayerViewHolder(
                    rootView = view,
                    context = context,
                    itemPosition = pendingIndex
                )
            }

            // The React summary variant inflates the same layout as the native one but uses a
            // different holder.
            sectionOrderMap?.get(XidSection.SUMMARY_LAYER_RN.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_summary_layer, parent, false)
                SummaryLayerViewHolder(
                    itemView = view,
                    context = context,
                    parent = pendingIndex
                )
            }

            sectionOrderMap?.get(XidSection.FLOOR_PLAN.name) == viewType -> {

                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_floor_plan, parent, false)
                FloorPlanViewHolder2(view, context, pendingIndex)
            }

            // The React floor plan inflates react_view_holder rather than xid_react_view_holder,
            // and its holder is not an XidReactViewHolder, so bind does not add it to
            // reactHolders.
            sectionOrderMap?.get(XidSection.FLOOR_PLAN_RN.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.react_view_holder, parent, false)
                FloorPlanReactViewHolder(view)
            }


            // The three recommendation kinds share one holder type. That holder receives
            // basicDetail as it was at creation, which may still be null if creation runs before
            // initItems.
            sectionOrderMap?.get(XidSection.TRENDING_PROJECT_RECOMMENDATION.name) == viewType || sectionOrderMap?.get(
                    XidSection.SIMILAR_PROJECT_RECOMMENDATION.name) == viewType || sectionOrderMap?.get(
                    XidSection.COLLABORATIVE_PROJECT_RECOMMENDATION.name) == viewType -> {

                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.pd_recommendation_layout, parent, false)
                RecommendationViewHolder(view, basicDetail, context)
                }

            // Media tour and property photos inflate the same layout and holder class, but they
            // stay distinct view types because their orders differ.
            sectionOrderMap?.get(XidSection.MEDIA_TOUR.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_tour_section, parent, false)
                TourGalleryViewHolder(view)
            }

            sectionOrderMap?.get(XidSection.PROPERTIES_PHOTOS.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_tour_section, parent, false)
                TourGalleryViewHolder(view)
            }

            sectionOrderMap?.get(XidSection.USP.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_usp_layer_view, parent, false)
                UspViewHolder(view, context)
            }

            sectionOrderMap?.get(XidSection.QUESTIONNAIRE.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_faq_widget, parent, false)
                FaqViewHolder(view, context)
            }

            sectionOrderMap?.get(XidSection.BANKS.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_bank_layer_widget, parent, false)
                BankLayerViewHolder(view, context)
            }

            sectionOrderMap?.get(XidSection.MORE_ABOUT_PROJECT.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_more_about_project, parent, false)
                AboutProjectViewHolder(view, context)
            }

            sectionOrderMap?.get(XidSection.DOCUMENTS.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_brochure, parent, false)
                BrochureViewHolder(view)
            }

            sectionOrderMap?.get(XidSection.BUILDER.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_about_builder_widget, parent, false)
                AboutBuilderViewHolder(view)
            }

            sectionOrderMap?.get(XidSection.FACILITIES.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_top_facility_widget, parent, false)
                FacilitiesViewHolder(view)
            }

            // Inflates xid_project_by_builder, a different layout from the one used for the
            // builder section above.
            sectionOrderMap?.get(XidSection.BUILDER_PROJECTS.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_project_by_builder, parent, false)
                BuilderProjectViewHolder(view)
            }

            sectionOrderMap?.get(XidSection.LOCATION_MAP.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_project_location, parent, false)
                MapFooterViewHolder(view, context)
            }

            // Seller and dealer sections share a layout and holder class.
            sectionOrderMap?.get(XidSection.SELLER.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_seller_contact, parent, false)
                SellerListViewHolder(view)
            }

            // Location highlights reuse the facilities layout with their own holder.
            sectionOrderMap?.get(XidSection.LOCATION_HIGHLIGHTS.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_top_facility_widget, parent, false)
                LocationHighlightsViewHolder(view)
            }

            sectionOrderMap?.get(XidSection.DEALER.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_seller_contact, parent, false)
                SellerListViewHolder(view)
            }

            sectionOrderMap?.get(XidSection.CONSTRUCTION_PHASE_LAYER.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_construction_status, parent, false)
                ConstructionViewHolder(view, context)
            }


            // Rental and resale share one holder. onBindViewHolder gives both the selected config
            // id.
            sectionOrderMap?.get(XidSection.RENTAL_PROPERTIES.name) == viewType ||
                    sectionOrderMap?.get(XidSection.RESALE_PROPERTIES.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_prop_in_proj_section, parent, false)
                PropertyInProjViewHolder(view)
            }

            sectionOrderMap?.get(XidSection.PROPERTIES_ON_PROJECT.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_r2m_resale_rental_section, parent, false)
                // Both listener arguments take the value primaryListener had when this holder was
                // created.
                XidPropertyConfigViewHolder(view, primaryListener, primaryListener)

            }

            sectionOrderMap?.get(XidSection.CONTENT_DISCLAIMER.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_disclaimer_layout, parent, false)
                DisclaimerViewHolder(view)
            }

            // Each React-backed section gets an XidReactViewHolder. Only holders of this class are
            // added to reactHolders during bind.
            sectionOrderMap?.get(XidSection.PRICE_TRENDS.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_react_view_holder, parent, false)
                XidReactViewHolder(view)

            }

            sectionOrderMap?.get(XidSection.APP_RATING.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_react_view_holder, parent, false)
                XidReactViewHolder(view)

            }

            sectionOrderMap?.get(XidSection.WEBINAR.name) == viewType -> {
                // The webinar holder builds its own view from the parent.
                val holder = XidWebinarViewHolder.createViewHolder(parent)
                holder
            }

            sectionOrderMap?.get(XidSection.RATINGS_AND_REVIEWS.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_react_view_holder, parent, false)
                XidReactViewHolder(view)
            }

            sectionOrderMap?.get(XidSection.LOCALITY_RATING_AND_REVIEWS.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_react_view_holder, parent, false)
                XidReactViewHolder(view)
            }

            sectionOrderMap?.get(XidSection.LOCALITY_REVIEW_CARD.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_react_view_holder, parent, false)
                XidReactViewHolder(view)
            }

            sectionOrderMap?.get(XidSection.REI_OVERVIEW.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_react_view_holder, parent, false)
                XidReactViewHolder(view)
            }

            sectionOrderMap?.get(XidSection.OFFERS.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.offers_section, parent, false)
                OffersViewHolder(view)
            }

            sectionOrderMap?.get(XidSection.REGISTRY_TRANSACTIONS.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_react_view_holder, parent, false)
                XidReactViewHolder(view)
            }

            sectionOrderMap?.get(XidSection.ARTICLES.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_react_view_holder, parent, false)
                XidReactViewHolder(view)
            }

            sectionOrderMap?.get(XidSection.ARTICLES.name) == viewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.react_view_holder, parent, false)
                XidReactViewHolder(view)
            }

            else -> {
                // Reached when no map entry matches viewType or the map is still null. An empty
                // dummy layout with an FaqViewHolder is returned, so creation never fails for an
                // unknown type.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.xid_dummy_layout, parent, false)
                FaqViewHolder(view, context)
            }
        }

    /**
     * To bind data to appropriate viewHolder for the given position.
     * For type [XidSection.PROPERTIES_ON_PROJECT] or [XidSection.RENTAL_PROPERTIES] or
     * [XidSection.RESALE_PROPERTIES] the selected config id is used, for the rest sections the
     * fallback config id is used. Dummy items are not bound.
     *
     * @param holder XidHeaderViewHolder
     * @param position Int
     */
    override fun onBindViewHolder(holder: XidHeaderViewHolder, position: Int) {
        // Returns before isBinding is set, so dummy rows never touch the flag.
        if (items[position].sectionType == XidSection.DUMMY) return
        // From here until the reset below, any setFilterValue or setSelectedConfigId call skips
        // its notifications.
        isBinding = true
        val uiModel= items[position]
        // React items get the page identifier as JSON in their extra bundle, and it is overwritten
        // on every bind.
        if (uiModel is XIDReactUiModel) {
            val pageIdentifierIdStr = Gson().toJson(pageIdentifier)
            uiModel.getExtraBundle().putString("pageIdentifierModel", pageIdentifierIdStr)
        }
        // For example, with selectedConfigId "x" and fallbackConfigId "y", a resale item is bound
        // with "x" while an FAQ item is bound with "y".
        when (items[position].sectionType) {

            XidSection.PROPERTIES_ON_PROJECT, XidSection.RENTAL_PROPERTIES, XidSection.RESALE_PROPERTIES -> {
                holder.bindItem(
                    items[position],
                    selectedConfigId = selectedConfigId,
                    selectedIndex = selectedIndex,
                    filterValue
                )
            }

            else -> {
                holder.bindItem(
                    items[position],
                    selectedConfigId = fallbackConfigId,
                    selectedIndex = selectedIndex,
                    filterValue
                )

            }
        }

        // Holders are recorded after bindItem, so callers of getReactHolders see only holders that
        // have been bound at least once.
        if (holder is XidReactViewHolder)
        reactHolders.add(holder)


        // Cleared only after bindItem returns.
        isBinding = false
    }

    /**
     * This method is used to set the selected config id. The fallback config id is updated too
     * when the [XidSection.SUMMARY_LAYER] section has that config. Configurable sections are
     * notified afterwards.
     *
     * @param configId String? selected configId
     */
    fun setSelectedConfigId(configId: String?) {
        // For example, if the summary layer lists "b", passing "b" updates both ids. Passing "z"
        // updates only selectedConfigId, so non-property sections keep the old fallback.
        this.selectedConfigId = configId
        if (hasSummaryConfig(configId)) this.fallbackConfigId = configId

        items.forEachIndexed { index, xidUiModel ->
            val pos = index
            if (xidUiModel.isSectionConfigurable() && !isBinding) {
                // Posting defers the change notification until after the current call stack, away
                // from any layout pass. Each configurable index gets its own runnable, and pos
                // holds the index for that runnable. Nothing is posted when recyclerView is null,
                // though both ids are still stored.
                recyclerView?.post{
                    notifyItemAt(this, pos)
                }
            }
        }

    }


    /**
     * Removes the item at the given index with notifyItemRemoved and puts a dummy item in its
     * place, so that list position and adapter position do not change. Dummy items are skipped
     * in onBindViewHolder.
     * @param index Int
     */
    fun removeItem(index: Int) {
        // Index 0 is never removed, and an out-of-range index does nothing. The placeholder put
        // back keeps items the same length, so later indices still point at the same sections, and
        // its insertion is notified too, so the list agrees with the view.
        if (items.size > index && index > 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
            items.add(index, DummySectionModel())
            notifyItemInserted(index)
        }
    }

    /**
     * A position of -1 is ignored.
     */
    fun updateItemAtPosition(position: Int, data: List<XidUiModel>) {
        if (position == -1) return
        // The replacement is taken from data at the same position, so data must line up with
        // items. For example, position 4 needs both lists to hold at least five entries.
        if (items.size > position && (data.size > position)) {
            if (items[position] != null && data[position] != null) {
                // Removing and re-adding at the same index keeps the list length, so only a change
                // notification is needed.
                items.removeAt(position)
                items.add(position, data[position])
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Only stores the references. They reach holders created after this call, since
     * onCreateViewHolder reads the fields at creation.
     */
    fun setListeners(
        primaryListener: PropertyListAdapter?,
        secondaryListener: PropertyListAdapter?
    ) {
        this.primaryListener = primaryListener
        this.secondaryListener = secondaryListener
    }
}
