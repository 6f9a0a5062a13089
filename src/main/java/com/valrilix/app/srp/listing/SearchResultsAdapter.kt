/*
 * Drives one RecyclerView of search results by mapping each ListItem's type to a view holder, and
 * hands up to ten SrpAdapter sections to project widget holders by type. updateItems stores the
 * list and fills a shared extras map, then sends either a full refresh or a ranged insert, remove
 * or change notice. Every bind passes that same extras map. setNetworkState adds, removes or
 * redraws a trailing loading row, which getItemCount counts and which is typed 18. Shortlist
 * changes are pushed by redrawing one matched row or by forwarding to sections and visible
 * holders; these, like setNetworkState, need the RecyclerView stored in onAttachedToRecyclerView.
 */
package com.valrilix.app.srp.listing

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager
import com.valrilix.app.srp.SrpAdapter
import com.valrilix.app.srp.v2.viewholders.*
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.webinar.viewholder.SrpWebinarViewHolder

/**
 * Any section may be null. A null section is passed as is to the ProjectWidgetViewHolder for its
 * view type, and the shortlist update skips it.
 */
class SrpAdapterDispatcher(
    private val firstSection: SrpAdapter? = null,
    private val secondSection: SrpAdapter? = null,
    private val thirdSection: SrpAdapter? = null,
    private val fourthSection: SrpAdapter? = null,
    private val fifthSection: SrpAdapter? = null,
    private val sixthSection: SrpAdapter? = null,
    private val seventhSection: SrpAdapter? = null,
    private val eighthSection: SrpAdapter? = null,
    private val ninthSection: SrpAdapter? = null,
    private val tenthSection: SrpAdapter? = null,
    private val pageIdentifierModel: PageIdentifierModel? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set on attach. Until then, setNetworkState posts nothing and holder lookups return null, so
     * those calls have no effect.
     */
    private var recyclerView: RecyclerView? = null
    private var networkState: NetworkState? = null
    /**
     * Null or empty means no data rows, so getItemCount then counts only a possible loading row.
     */
    private var items: List<ListItem>? = null
    /**
     * The same map goes to every bind and to project widget holders. updateItems and
     * setNetworkState overwrite its keys in place rather than replacing it.
     */
    private var extras: MutableMap<String, Any?> = mutableMapOf()
    /**
     * Scans items in order. Project list items update every section and the visible holder at that
     * spot, while campaign widgets and property sections notify their visible holder. The first
     * property card, property or section state whose id matches stops the scan and its row is
     * redrawn. Rows after that match are not visited, e.g. a match at index 3 leaves a project
     * list at index 6 untouched.
     */
    fun notifyShortlistChange(shortlistId: String) {
        if (items.isNullOrEmpty()) return
        var index = -1
        for ((position, item) in items!!.withIndex()) {
            when (item) {
                is PropertyCardItem -> if (shortlistId == item.properties?.propId) {
                    index = position
                    break
                }
                is SrpProjectListItem -> {
                    seventhSection?.updateShortlist(shortlistId)
                    firstSection?.updateShortlist(shortlistId)
                    secondSection?.updateShortlist(shortlistId)
                    thirdSection?.updateShortlist(shortlistId)
                    fourthSection?.updateShortlist(shortlistId)
                    fifthSection?.updateShortlist(shortlistId)
                    sixthSection?.updateShortlist(shortlistId)
                    seventhSection?.updateShortlist(shortlistId)
                    eighthSection?.updateShortlist(shortlistId)
                    ninthSection?.updateShortlist(shortlistId)
                    tenthSection?.updateShortlist(shortlistId)
                    notifyShortlistChangeAt(position, shortlistId)
                }
                is CampaignWidgetModel -> notifyShortlistChangeAt(position, shortlistId)
                is PropertyItem -> if (shortlistId == item.property?.propId) {
                    index = position
                    break
                }
                is SrpSectionState -> if (shortlistId == item.project?.projId) {
                    index = position
                    break
                }
                is PropertyListSection -> {
                    val viewHolder = recyclerView?.findViewHolderForAdapterPosition(position)
                    if(viewHolder is PersonalizedSectionViewHolder2) {
                        viewHolder.notifyShortlistChange(shortlistId)
                    }
                }
            }
        }
        // Still -1 means no single row matched, so no row is redrawn here.
        if (index != -1) {
            this@SrpAdapterDispatcher.notifyItemChanged(index)
        }
    }

    /**
     * Rows that are not laid out give null, so only on-screen rows that use
     * PersonalizedSectionViewHolder are told.
     */
    fun notifyShortlistChangeAt(index: Int, shortlistId: String) {
        val viewHolder = recyclerView?.findViewHolderForAdapterPosition(index)
        if(viewHolder is PersonalizedSectionViewHolder) {
            viewHolder.notifyShortlistChange(shortlistId)
        }
    }

    /**
     * Redraws the rows just before and after index when they are property cards. getOrNull keeps
     * the edges harmless, e.g. index 0 looks at -1, gets null and skips it.
     */
    fun notifyNeighborsChanged(index: Int) {
        val previousIndex = index - 1
        if (items?.getOrNull(previousIndex) is PropertyCardItem) {
            this@SrpAdapterDispatcher.notifyItemChanged(previousIndex)
        }
        val nextIndex = index + 1
        if (items?.getOrNull(nextIndex) is PropertyCardItem) {
            this@SrpAdapterDispatcher.notifyItemChanged(nextIndex)
        }
    }

    /**
     * changeInfo is (start, count, kind). A null changeInfo or null items refreshes the whole
     * list; otherwise only that range is notified, so the new list must differ from the old one by
     * exactly that range.
     */
    fun updateItems(items: List<ListItem>?, photosMap: Map<String, List<String>?>?,
                    changeInfo: Triple<Int, Int, ListChangeType>?, resCom: String?,
                    preference: String?,) {
        this.items = items
        extras["PHOTOS_MAP"] = photosMap
        extras["pageIdentifierModel"] = pageIdentifierModel
        extras["RES_COM"] = resCom
        extras["PREFERENCE"] = preference
        if (changeInfo == null || items == null) {
            this@SrpAdapterDispatcher.notifyDataSetChanged()
        } else {
            when(changeInfo.third){
                // e.g. (20, 10, INSERTED) reports ten new rows starting at position 20.
                ListChangeType.INSERTED -> this@SrpAdapterDispatcher.notifyItemRangeInserted(changeInfo.first, changeInfo.second)
                ListChangeType.DELETED -> this@SrpAdapterDispatcher.notifyItemRangeRemoved(changeInfo.first, changeInfo.second)
                // The new list itself is sent as the payload, so it reaches the payload bind
                // below.
                ListChangeType.CHANGE -> this@SrpAdapterDispatcher.notifyRangeChanged(changeInfo.first, changeInfo.second, items)
                else -> {}
            }
        }
    }

    fun setNetworkState(newNetworkState: NetworkState?) {
        // The update is posted to run after the current layout pass, since notifying during a
        // scroll or layout callback is rejected by RecyclerView; the state changes in the same
        // post, so the row count changes with the notify.
        recyclerView?.post {
            // Both flags are read around the assignment, so updateNetworkStateItem can tell
            // whether the loading row appeared, disappeared or stayed.
            val previousState: NetworkState? = networkState
            val hadExtraRow: Boolean = isLoadingState()
            networkState = newNetworkState
            // Kept in extras so that bound holders get the current state along with the other
            // keys.
            extras["NETWORK_STATE"] = newNetworkState
            val hasExtraRow: Boolean = isLoadingState()
            updateNetworkStateItem(
                hadExtraRow,
                hasExtraRow,
                this,
                previousState,
                newNetworkState
            )
        }
    }

    private fun notifyRangeChanged(positionStart: Int, itemCount: Int, items: List<ListItem>?) {
        this@SrpAdapterDispatcher.notifyItemRangeChanged(positionStart, itemCount, items)
    }

    override fun getItemCount(): Int {
        // e.g. 10 items while loading gives 11, with the loading row at position 10.
        return (if (items != null && items!!.isNotEmpty()) items!!.size else 0) + if (isLoadingState()) 1 else 0
    }

    /**
     * While loading, the extra last position reports type 18, the network state row; other
     * positions use the item's own type.
     */
    override fun getItemViewType(position: Int): Int {
        // When loading, items!! is not reached for the last position, so a null list gives a count
        // of 1 and type 18 at position 0.
        return if (isLoadingState() && position == itemCount - 1)
            18
        else
            items!![position].type
    }

    override fun onAttachedToRecyclerView(view: RecyclerView) {
        super.onAttachedToRecyclerView(view)
        recyclerView = view
        val layoutManager = view.layoutManager
        AppLog.logDebug("==============hello", layoutManager.toString())
        // The scroll listener is added only when this layout manager is in use and rows already
        // exist at attach time; it is not added if items arrive later.
        if (layoutManager is WrapContentLinearLayoutManager && itemCount > 0) {
            view.addOnScrollListener(SearchResultsScrollListener(layoutManager))
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Several types share a holder class, e.g. 3 and 12, or the group that maps to
        // SrpReactViewHolder. Each project widget type gets a different section, and any type not
        // listed falls back to MasterSrpTupleViewHolder.
        return when (viewType) {
            3, 12 -> MasterSrpTupleViewHolder.create(viewGroup)
            4 -> PropertyTypeFilterHolder.create(viewGroup)
            5 -> InlineBhkViewHolder.create(viewGroup)
            6 -> InlineFiltersViewHolder.create(viewGroup)
            7 -> LocalityViewHolder.create(viewGroup)
            8 -> InlineFilterViewHolder2.create(viewGroup)
            9 -> InlineFilterViewHolder.create(viewGroup)
            10 -> ProjectWidgetViewHolder.create(viewGroup, firstSection, extras)
            11 -> GroupTupleViewHolder.create(viewGroup)
            13 -> HeadingViewHolder.create(viewGroup)
            14 -> ZrpResultViewHolder.create(viewGroup)
            15 -> InlineAvailabilityViewHolder.create(viewGroup)
            16 -> InlineFiltersViewHolder.create(viewGroup)
            17 -> InlineAvailableForViewHolder.create(viewGroup)
            18 -> NetworkStateViewHolder.create(viewGroup)
            19 -> ProjectWidgetViewHolder.create(viewGroup, secondSection, extras)
            20 -> ProjectWidgetViewHolder.create(viewGroup, thirdSection, extras)
            21 -> PersonalizedSectionViewHolder.create(viewGroup)
            22 -> SrpWebinarViewHolder.createViewHolder(viewGroup)
            23 -> OffersSectionViewHolder.create(viewGroup)
            24 -> InlineFiltersViewHolder2.create(viewGroup)
            25 -> InlineFilterHolder.create(viewGroup)
            26 -> InlineSearchViewHolder.create(viewGroup)
            27 -> PaddedInlineFilterViewHolder.create(viewGroup)
            28 -> ProjectWidgetViewHolder.create(viewGroup, fourthSection, extras)
            29 -> ProjectWidgetViewHolder.create(viewGroup, fifthSection, extras)
            30 -> ProjectWidgetViewHolder.create(viewGroup, sixthSection, extras)
            31 -> ReiDetailsViewHolder.create(viewGroup)
            32 -> CoachmarkViewHolder.create(viewGroup)
            33 -> VerifiedFilterViewHolder.create(viewGroup)
            34 -> PropertyViewHolder.create(viewGroup)
            35 -> PersonalizedSectionViewHolder2.create(viewGroup)
            36 -> RentalAgreementViewHolder.create(viewGroup)
            37 -> ProjectWidgetViewHolder.create(viewGroup, seventhSection, extras)
            38 -> ProjectWidgetViewHolder.create(viewGroup, eighthSection, extras)
            39 -> ProjectWidgetViewHolder.create(viewGroup, ninthSection, extras)
            41 -> {
                // Reads a stored config value; when it equals "MSE_VERSION", a ClassRequest is
                // posted each time this header holder is created, before the holder is returned.
                val isMse = AppUtils.getStoredValue(ValriLix.getInstance(), "KEY_SEARCH_FORM_ITEM_CONFIG") == "MSE_VERSION"
                if(isMse) {
                    ClassRequest().post()
                }
                TopHeaderViewHolder.create(viewGroup)
            }
            44 -> ProjectWidgetViewHolder.create(viewGroup, tenthSection, extras)
            45 -> ReactViewHolder.create(viewGroup)
            46 -> SrpReactViewHolder.create(viewGroup)
            47 -> ReactViewHolder2.create(viewGroup)
            40, 48,50,51,52,53,55,56,57 -> SrpReactViewHolder.create(viewGroup)
            42 -> LocalityZoneViewHolder.create(viewGroup)
            49 -> SectionImageViewHolder.create(viewGroup)
            54 -> ResultCountReactViewHolder.create(viewGroup)
            else -> {
                MasterSrpTupleViewHolder.create(viewGroup)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? BaseItemViewHolder)?.recycle()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that are not BaseItemViewHolder, and the network state row, which has no item,
        // are created but never bound with data here.
        val item = items?.getOrNull(position) ?: return
        if (holder is BaseItemViewHolder) {
            holder.bindData(item, extras)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Project widgets get the payloads first. The super call then goes on to the two-argument
        // bind, so they are also fully bound with extras.
        if(holder is ProjectWidgetViewHolder) {
            holder.bindWithPayloads(holder, position, payloads)
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Attached only from onAttachedToRecyclerView. On each scroll it finds the last visible
     * position and sets that row's background color.
     */
    class SearchResultsScrollListener(private val manager: WrapContentLinearLayoutManager) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val lastViewPos = manager.findLastVisibleItemPosition()
            if(lastViewPos != null && lastViewPos > -1) {
                val lastView = manager.findViewByPosition(lastViewPos)
                AppLog.logDebug("==============hello", lastViewPos.toString())
                lastView?.setBackgroundColor(Color.parseColor("#777777"))
            }
        }
    }

    private fun isLoadingState(): Boolean {
        // True only when the state equals NetworkState.loading; null or any other state means no
        // extra row.
        return networkState != null && networkState == NetworkState.loading
    }

    companion object {
        private fun updateNetworkStateItem(
            hadExtraRow: Boolean,
            hasExtraRow: Boolean,
            adapter: SrpAdapterDispatcher,
            previousState: NetworkState?,
            newNetworkState: NetworkState?
        ) {
            // When the footer row appears or disappears, its position is the number of items;
            // otherwise the footer is redrawn only if the state value itself changed.
            if (hadExtraRow != hasExtraRow) {
                if (hadExtraRow) {
                    // e.g. 10 items: the loading row was at 10 and itemCount is now 10, so
                    // position 10 is removed.
                    adapter.notifyItemRemoved(adapter.itemCount)
                } else {
                    // e.g. 10 items: itemCount is now 11, so the new loading row is at position
                    // 10.
                    adapter.notifyItemInserted(adapter.itemCount - 1)
                }
            } else if (hasExtraRow && previousState != newNetworkState) {
                adapter.notifyItemChanged(adapter.itemCount - 1)
            }
        }
    }
}
