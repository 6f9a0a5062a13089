/*
 * Renders a notification landing page as one RecyclerView list of LandingItem rows. Each item's
 * viewType picks a holder: single property or project tuples, a message header, a footer button
 * card, or one of two horizontal widgets that reuse an SrpAdapter or RecommendedPropertiesAdapter
 * supplied from outside. The caller replaces the list through applyListChange and toggles a
 * trailing loading row through setNetworkState, which acts only once the adapter is attached to a
 * RecyclerView. Holder clicks are posted as event-bus events. notifyShortlistChange refreshes
 * whichever row, or nested widget row, shows a given id.
 */
package com.valrilix.app.notification.mlnotification.landingpage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.AppState
import com.valrilix.app.customviews.NotificationFooterView
import com.valrilix.app.customviews.mastersrptuple.MasterSrpTupleView
import com.valrilix.app.customviews.newProjectTuple.ProjectTupleData
import com.valrilix.app.customviews.newProjectTuple.ProjectTupleView
import com.valrilix.app.customviews.newSrpTuple.views.NewSrpTupleView
import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.homepage_v2.default_hp.event.ProjectShortlistEvent
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.personalize_hp.adapter.RecommendedPropertiesAdapter
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.PersonalizedSectionViewHolder
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager
import com.valrilix.app.notification.mlnotification.landingpage.model.ButtonItem
import com.valrilix.app.notification.mlnotification.landingpage.model.LandingItem
import com.valrilix.app.notification.mlnotification.landingpage.model.MessageItem
import com.valrilix.app.notification.mlnotification.landingpage.model.ProjectTupleItem
import com.valrilix.app.notification.mlnotification.landingpage.model.ProjectWidgetItem
import com.valrilix.app.notification.mlnotification.landingpage.model.PropertyTupleItem
import com.valrilix.app.notification.mlnotification.landingpage.model.PropertyWidgetItem
import com.valrilix.app.srp.SrpAdapter
import com.valrilix.app.srp.listing.ChangeType
import com.valrilix.app.srp.listing.EoiEvent
import com.valrilix.app.srp.listing.NetworkState
import com.valrilix.app.srp.listing.OpenVerifiedSheetEvent
import com.valrilix.app.srp.listing.ShortlistClickEvent
import com.valrilix.app.srp.listing.SrpTupleClickEvent
import com.valrilix.app.srp.v2.hideunhide.PropertyEvents
import com.valrilix.app.srp.v2.viewholders.NetworkStateViewHolder
import com.valrilix.app.srp.v2.viewholders.ProjectWidgetViewHolder

class LandingPageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until the first applyListChange; while null the list counts as empty, apart from a
     * possible loading row.
     */
    private var items: List<LandingItem>? = null
    /**
     * Only NetworkState.loading adds a row; every other value, null included, leaves the list
     * without it.
     */
    private var networkState: NetworkState? = null
    /**
     * Written only by setNetworkState, which keeps the latest state here under the NETWORK_STATE
     * key.
     */
    private val extras: MutableMap<String, Any?> = mutableMapOf()
    /**
     * Handed to every project widget holder in onCreateViewHolder and notified directly by
     * notifyShortlistChange; a holder keeps the reference it got at creation, so set this before
     * holders are created.
     */
    private var srpAdapter: SrpAdapter? = null
    /**
     * Handed to every property widget holder at creation and notified by notifyShortlistChange;
     * like srpAdapter, it must be set before those holders are built.
     */
    private var personalizeAdapter: RecommendedPropertiesAdapter? = null
    /**
     * Captured in onAttachedToRecyclerView so setNetworkState can post its work to this view.
     */
    private var recyclerView: RecyclerView? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any unrecognised view type falls back to the header holder.
        return when (viewType) {
            TYPE_PROPERTY_TUPLE -> TupleViewHolder.create(parent)
            TYPE_PROJECT_TUPLE -> ProjectViewHolder.create(parent)
            TYPE_REPORT -> HeaderViewHolder.create(parent)
            TYPE_RSS -> ProjectWidgetViewHolder.create(parent, srpAdapter, null, false)
            TYPE_CARD -> CardViewHolder.create(parent)
            // A LayoutManager can serve only one RecyclerView, so each property widget holder gets
            // its own horizontal one.
            TYPE_PROPERTIES -> PersonalizedSectionViewHolder.create(
                parent,
                personalizeAdapter,
                WrapContentLinearLayoutManager(
                    ValriLix.getInstance(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            )

            TYPE_NETWORK_STATE -> NetworkStateViewHolder.create(parent)
            else -> HeaderViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading row sits one past the last item, so getOrNull yields null there and the
        // network-state holder is left unbound; a null list also ends here.
        val item = items?.getOrNull(position) ?: return

        // The casts rely on each item's viewType matching its class, e.g. type 6 must carry a
        // PropertyWidgetItem; every property widget bind gets a new RecycledViewPool.
        when (holder) {
            is BaseItemViewHolder -> holder.bind(item)
            is PersonalizedSectionViewHolder -> holder.bind((item as PropertyWidgetItem).widgetModel!!, RecyclerView.RecycledViewPool())
            is ProjectWidgetViewHolder -> holder.bindData((item as ProjectWidgetItem).section!!, null)
            is CardViewHolder -> holder.bind(item)
        }
    }

    /**
     * E.g. 5 items while loading gives 6 rows; no list while loading gives 1.
     */
    override fun getItemCount(): Int = (items?.size ?: 0) + if (isLoadingState()) 1 else 0

    /**
     * While isLoadingState holds, the last row reports TYPE_NETWORK_STATE. getItemCount counts
     * that extra row after the items.
     */
    override fun getItemViewType(position: Int): Int {
        // Any other position lies inside the list, which must be non-null then, because without a
        // list the only row is the loading row.
        return if (isLoadingState() && position == itemCount - 1) {
            return TYPE_NETWORK_STATE
        } else items!![position].viewType
    }

    fun setPersonalizeAdapter(personalizeAdapter: RecommendedPropertiesAdapter?) {
        this.personalizeAdapter = personalizeAdapter
    }

    fun setSrpAdapter(srpAdapter: SrpAdapter?) {
        this.srpAdapter = srpAdapter
    }


    /**
     * The Triple is read as start position, item count and change kind. A null event or list, or a
     * kind not handled below, gives a full refresh. The list is swapped first so the RecyclerView
     * reads the new size during the notify.
     */
    fun applyListChange(newItems: List<LandingItem>?, changeEvent: Triple<Int, Int, ChangeType?>?) {
        this.items = newItems
        if (changeEvent == null || newItems == null) {
            notifyDataSetChanged()
            return
        }
        when (changeEvent.third) {
            ChangeType.INSERTED -> notifyItemRangeInserted(changeEvent.first, changeEvent.second)
            ChangeType.DELETED -> notifyItemRangeRemoved(changeEvent.first, changeEvent.second)
            // The whole new list goes as the change payload; without a payload-aware bind here,
            // the changed rows are rebound in full.
            ChangeType.CHANGE -> notifyItemRangeChanged(
                changeEvent.first,
                changeEvent.second,
                newItems
            )

            else -> notifyDataSetChanged()
        }
    }

    /**
     * Tuple rows are matched on their own property or project id and refreshed in this adapter.
     * Widget rows are searched inside their nested list, and the nested adapter is notified at the
     * inner index instead: a match on the third project of a project widget notifies srpAdapter
     * position 2.
     */
    fun notifyShortlistChange(shortListId: String) {
        if (items.isNullOrEmpty()) return
        // A match inside a nested widget is refreshed by that widget's adapter and ends the search.
        val index = items?.indexOfFirst {
            when (it) {
                is PropertyTupleItem -> shortListId == it.propertyCard?.properties?.propId
                is ProjectTupleItem -> shortListId == it.projectTuple?.project?.projId
                is ProjectWidgetItem -> {
                    val position = it.section?.projects?.indexOfFirst { it.projectid == shortListId }
                    if (position == null || position == -1) false
                    else {
                        srpAdapter?.notifyItemChanged(position)
                        // indexOfFirst is inline, so this return leaves notifyShortlistChange
                        // itself and skips the outer notify.
                        return
                    }
                }

                is PropertyWidgetItem -> {
                    val position = it.widgetModel?.searchResultProperties?.indexOfFirst {
                        it.propId == shortListId
                    }
                    if (position == null || position == -1) false
                    else {
                        personalizeAdapter?.notifyItemChanged(position)
                        return
                    }
                }

                else -> false
            }
        }
        // -1 means no row matched; only the first matching row is refreshed.
        if (index != -1) {
            notifyItemChanged(index!!)
        }
    }

    /**
     * Base for rows bound from the item alone; onBindViewHolder passes the item without checking
     * its class, so each subclass ignores other item classes.
     */
    abstract class BaseItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: LandingItem)
    }


    class TupleViewHolder private constructor(view: View) : BaseItemViewHolder(view) {
        override fun bind(item: LandingItem) {
            if (item is PropertyTupleItem) {
                val data = item.propertyCard
                // Both flags are written on the item's own card model before every bind.
                data?.visible = false
                data?.enabled = true
                (itemView as MasterSrpTupleView).bind(data!!)
                (itemView as MasterSrpTupleView).setClickListeners(PropertyTupleListener(item, this))
            }
        }

        companion object Factory {
            fun create(parent: ViewGroup): TupleViewHolder {
                // The tuple view is built in code rather than inflated, so its layout params are
                // set here to fill the width.
                val view = MasterSrpTupleView(parent.context, null)
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                return TupleViewHolder(view)
            }
        }

        /**
         * A new listener is made on each bind, capturing that bind's item and holder; every
         * callback that uses item casts it to PropertyTupleItem.
         */
        class PropertyTupleListener(
            val item: LandingItem,
            val tupleViewHolder: TupleViewHolder
        ) : NewSrpTupleView.TupleActionListener {

            override fun onShortlistToggle() {
                val data = (item as PropertyTupleItem).propertyCard!!
                val configMap: MutableMap<String, Boolean> =
                    AppState.configMap
                // The current shortlist flag comes from AppState.configMap keyed by property id,
                // and an id that is missing counts as not shortlisted; the event carries this
                // pre-click value.
                val isShortlisted: Boolean =
                    configMap[data.properties?.propId] ?: false

                // No event is posted for a card without properties.
                if (data.properties != null) {
                    ShortlistClickEvent(isShortlisted, data)
                        .post()
                }
            }

            override fun onDetailsClick() {
                val data = (item as PropertyTupleItem).propertyCard!!
                SrpTupleClickEvent(
                    data.type,
                    mapOf("KEY_DATA" to data)
                ).post()
            }

            override fun onCardClick() {

            }

            override fun onContactClick(adapterPosition: Int) {
                val data = (item as PropertyTupleItem).propertyCard!!
                data.properties?.let { EoiEvent(adapterPosition, it, false).post() }
            }

            /**
             * Posts the same contact event as onContactClick.
             */
            override fun onWhatsAppClick(adapterPosition: Int) {
                val data = (item as PropertyTupleItem).propertyCard!!
                data.properties?.let { EoiEvent(adapterPosition, it, false).post() }
            }

            override fun onHideClick() {
                val data = (item as PropertyTupleItem).propertyCard!!
                // The position is read at click time, so it follows the row if the list has
                // shifted since binding.
                PropertyEvents().HideEvent(data.properties, tupleViewHolder.adapterPosition)
                    .post()
            }

            override fun onInfoIconClick() {
                OpenVerifiedSheetEvent().post()
            }

            override fun onMoreClick() {
            }
        }
    }

    class HeaderViewHolder private constructor(view: View) : BaseItemViewHolder(view) {
        companion object{
            fun create(parent: ViewGroup): HeaderViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.srp_zrp_result_layout, parent, false)

                return HeaderViewHolder(view)
            }
        }

        /**
         * Only a MessageItem sets text; any other item leaves the recycled view's earlier text.
         */
        override fun bind(item: LandingItem) {
            if (item is MessageItem) {
                itemView.findViewById<TextView>(R.id.zrp_result_header).text = item.title
                itemView.findViewById<TextView>(R.id.zrp_result_subheader).text = item.body
            }
        }

    }

    class CardViewHolder private constructor(view: View) : BaseItemViewHolder(view) {
        companion object{
            fun create(parent: ViewGroup): CardViewHolder {
                val view = NotificationFooterView(parent.context, null)
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                return CardViewHolder(view)
            }
        }



        override fun bind(item: LandingItem) {
            if (item is ButtonItem) {
                (itemView as? NotificationFooterView)?.bind(item.button)
                (itemView as? NotificationFooterView)?.setViewClickListeners(CardClickListener())
            }
        }

        class CardClickListener : NotificationFooterView.FooterClickListener {
            override fun onFooterClick(view: View) {
                // Only the clicked view's id is sent, with no extras.
                ItemClickEvent(view.id, null).post()
            }
        }
    }

    /**
     * Event posted by footer cards, carrying the clicked view id and optional extras.
     */
    class ItemClickEvent(val viewId: Int, private val extras: Map<String, Any?>?) : BaseEvent()

    class ProjectViewHolder private constructor(view: View) : BaseItemViewHolder(view) {
        override fun bind(item: LandingItem) {
            if (item is ProjectTupleItem) {
                val data = item.projectTuple
                (itemView as? ProjectTupleView)?.bind(data)
                (itemView as? ProjectTupleView)?.setViewClickListeners(ProjectClickListener(data))
                // A tap anywhere on the row posts a project click event, apart from the shortlist
                // callback.
                itemView.setOnClickListener { view -> onItemClick(data, view) }
            }
        }

        companion object Factory {
            fun create(parent: ViewGroup): ProjectViewHolder {
                val view = ProjectTupleView(parent.context, null)
                return ProjectViewHolder(view)
            }

            /**
             * Posts the project under KEY_DATA with ID PRIMARY; a null tuple still posts, with a
             * null project.
             */
            private fun onItemClick(data: ProjectTupleData?, v: View) {
                SectionItemClickAlternateEvent(
                    mapOf(
                        "KEY_DATA" to data?.project,
                        "ID" to "PRIMARY"
                    )
                ).post()
            }
        }

        class ProjectClickListener(val data: ProjectTupleData?) :
            ProjectTupleView.ShortlistListener {
            override fun onShortlistClick() {
                val configMap: MutableMap<String, Boolean> = AppState.configMap
                // Reads the pre-click shortlist flag by project id, as the property listener does;
                // nothing is posted when data is null.
                val isShortlisted: Boolean = configMap[data?.project?.projId] ?: false
                data?.let { ProjectShortlistEvent(isShortlisted, it.project).post() }
            }


        }
    }


    /**
     * The loading-row flag is taken before and after the change so the right insert, remove or
     * change can be sent. The change and its notify are posted together, so the row count changes
     * with the notify, after the current layout pass, and never before the adapter is attached.
     */
    fun setNetworkState(state: NetworkState?) {
        // If the adapter was never attached, nothing is posted and the new state is not stored.
        recyclerView?.post {
            val prevState: NetworkState? = networkState
            val previousExtraRow: Boolean =
                this.isLoadingState()
            networkState = state
            extras["NETWORK_STATE"] = state
            val hasExtraRow: Boolean =
                this.isLoadingState()
            applyNetworkStateChange(
                previousExtraRow, hasExtraRow, this@LandingPageAdapter, prevState, state
            )
        }
    }

    // While this holds, the last row shows the network state.
    private fun isLoadingState(): Boolean {
        return networkState == NetworkState.loading

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Only the most recently attached RecyclerView is kept, and nothing here clears it.
        this.recyclerView = recyclerView
    }

    companion object {
        private const val TYPE_PROPERTY_TUPLE = 1
        private const val TYPE_PROJECT_TUPLE = 2
        private const val TYPE_REPORT = 3
        private const val TYPE_RSS = 4
        private const val TYPE_CARD = 5
        private const val TYPE_PROPERTIES = 6
        /**
         * Kept apart from the item types 1 to 6 so the loading row never shares a type with an
         * item.
         */
        private const val TYPE_NETWORK_STATE = 18

        private fun applyNetworkStateChange(
            previousExtraRow: Boolean,
            hasExtraRow: Boolean,
            adapter: LandingPageAdapter,
            prevState: NetworkState?,
            state: NetworkState?
        ) {
            // When the row appears or disappears, its index is the number of items. When it stays,
            // the last row is refreshed, but only if the state itself changed.
            if (previousExtraRow != hasExtraRow) {
                if (previousExtraRow) {
                    // The row is already gone from itemCount, so itemCount equals its old index:
                    // with 5 items it is removed at 5.
                    adapter.notifyItemRemoved(adapter.itemCount)
                } else {
                    // The row is counted now: 5 items give itemCount 6, so it is inserted at 5.
                    adapter.notifyItemInserted(adapter.itemCount - 1)
                }
            } else if (hasExtraRow && prevState != state) {
                // E.g. 5 items with the row kept refresh position 5.
                adapter.notifyItemChanged(adapter.itemCount - 1)
            }
        }
    }
}
