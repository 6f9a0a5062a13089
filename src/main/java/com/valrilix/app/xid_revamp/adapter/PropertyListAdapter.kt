/*
 * Shows property tuples in a RecyclerView and pages through results by posting request events. The
 * owner fills the list with setProperties and sets the total with setPropCount. When the scroll
 * listener's onLoadMore runs, the adapter compares the list size with that total. While more
 * results remain, it bumps pageNumber, writes it into queryParams and posts a ListingEvent. Each
 * PropertyViewHolder draws a NewSrpTupleView from a PropertiesModel, adjusts its layout for its
 * page type and turns tuple taps into posted events. sourceLabel and pageType should be set before
 * holders are created, since holders copy them at creation, while eoiData is read again on every
 * bind.
 */
package com.valrilix.app.xid_revamp.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.newSrpTuple.views.NewSrpTupleView
import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.toBooleanFlag
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.nnBase.BaseComponent
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager
import com.valrilix.app.srp.listing.SrpHelper
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.Logger2
import com.valrilix.app.utils.SeenTagManager
import com.valrilix.app.xid_revamp.event.ListingEvent
import com.valrilix.app.xid_revamp.event.PropertiesListEvent
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import com.valrilix.app.xid_revamp.xidutils.XidConstants

/**
 * PropertyListAdapter - adapter class for property result list
 * @param tupleWidth - width of the property tuple at the time of instantiation
 */
class PropertyListAdapter(
    private val tupleWidth: Int
) : RecyclerView.Adapter<PropertyListAdapter.PropertyViewHolder>() {

    /**
     * Backing list for getItemCount and binding; only setProperties changes it, replacing its
     * whole content.
     */
    private val properties: MutableList<PropertiesModel> = ArrayList()
    /**
     * Total result count kept as a string; hasMore parses it with toInt, so it must hold a plain
     * decimal integer, and setPropCount turns an empty string into "0".
     */
    private var propCount: String = "0"
    /**
     * Last page requested; loadNextPage increments it before sending, so after resetPageNumber the
     * next request asks for page 1.
     */
    private var pageNumber = 0
    /**
     * Created on the first attachScrollListener and then reused, so every later attach adds this
     * same instance, built with the first RecyclerView's layout manager and context.
     */
    private var scrollListener: BaseComponent? = null

    /**
     *  sourcLabel - module page source label identifier
     *  pageType - module page type label identifier
     *  queryParams - hashmap instance containing query params used to build the listing page request
     */
    var eoiData: EoiData? = null
    /**
     * loadNextPage writes page and isMsiteRevamp into this same map in place, so the caller's map
     * keeps those entries between requests.
     */
    var queryParams: HashMap<String, String>? = null
    var sourceLabel = ""
    /**
     * Copied into each holder by onCreateViewHolder; "XID" and "TOP_DEALER_DETAIL_PAGE" select the
     * special branches in bind, and changing it later affects only holders created afterwards.
     */
    var pageType = "XID"

    /**
     *  setProperties - setter method for properties list
     *  @param List<PropertiesModel> object containing the model for properties
     */
    fun setProperties(propertiesList: List<PropertiesModel>?) {
        // Clears and refills in place, so a null list leaves the adapter empty;
        // notifyDataSetChanged then rebinds every row, since no per-item diff is computed here.
        if (properties.isNotEmpty())
            properties.clear()
        propertiesList?.let {
            properties.addAll(it)
        }
        notifyDataSetChanged()
    }

    /**
     *  setPropCount - setter method for propCount- to paginate accrodingly
     *  @param count -  String format of total property count
     */
    fun setPropCount(count: String) {
        if (count.isEmpty())
            propCount = "0"
        else
            propCount = count
    }

    /**
     * True while fewer properties are held than the total, e.g. 20 loaded against "45" gives true,
     * and 45 against "45" gives false.
     */
    private fun hasMore(): Boolean {
        Logger2.logDebug("key:::::pagination","propCount::$propCount mLIst:;${properties.size} ${properties.size < propCount.toInt()}")
        return properties.size < propCount.toInt()
    }

    /**
     * After resetPageNumber, the first call sends page=1 and the next page=2; if queryParams is
     * null, both puts are skipped.
     */
    fun loadNextPage() {
        pageNumber++
        queryParams?.put("page", pageNumber.toString())
        // marks the request as coming from the m.site revamp page
        queryParams?.put("isMsiteRevamp", "true")
        val queryParamString = AppUtils2.utils.buildQueryString(queryParams, false)
        ListingEvent(queryParamString, XidConstants.propertiesOnProjectRequestTag).post()
    }

    /**
     * Only restarts the page counter; it neither clears the list nor resets the scroll listener,
     * which resetScrollListener handles.
     */
    fun resetPageNumber() {
        pageNumber = 0
    }

    fun resetScrollListener() {
        scrollListener?.reset()
    }

    /**
     * Returns the cached listener or builds one from this RecyclerView's layout manager, which
     * must be a WrapContentLinearLayoutManager or null because PaginationScrollListener casts it.
     */
    private fun scrollListenerFor(recyclerView: RecyclerView): BaseComponent {
        return scrollListener ?: PaginationScrollListener(
            recyclerView.layoutManager,
            recyclerView.context
        ).also { scrollListener = it }
    }

    fun attachScrollListener(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(scrollListenerFor(recyclerView))
    }

    /**
     * Hands the holder to recycle, which calls clearThumbnail on the tuple before the view is
     * reused.
     */
    override fun onViewRecycled(holder: PropertyViewHolder) {
        super.onViewRecycled(holder)
        holder.recycle()
    }

    /**
     * PropertyViewHolder - VH class inner implementation for property result uncluding individual property tuple view
     * @param view - view corresponding to each tuple item view
     */
    class PropertyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Per-holder values set by create; bind uses tupleWidth when it rebuilds layout params,
         * and bind and the shortlist click read these labels, not the companion's.
         */
        var tupleWidth: Int = 0
        var sourceLabel: String = ""
        var pageType: String = ""

        /**
         *  Factory creation - factory helper class method
         */
        companion object Factory {

            /**
             * Shared by all holders; each create overwrites them with the labels passed last. Each
             * holder also keeps the labels it was created with.
             */
            var sourceLabel: String = ""
            var pageType: String = ""

            /**
             * Builds the tuple view in code with the given width and wrap-content height, then
             * stores the width and labels on the new holder and the labels on the companion.
             */
            fun create(
                parent: ViewGroup,
                width: Int,
                sourceLabel: String,
                pageType: String
            ): PropertyViewHolder {
                Factory.sourceLabel = sourceLabel
                Factory.pageType = pageType
                val view = NewSrpTupleView(parent.context, null)
                view.layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                val holder = PropertyViewHolder(view)
                holder.tupleWidth = width
                holder.sourceLabel = sourceLabel
                holder.pageType = pageType
                return holder
            }
        }

        /**
         *  bind - bind method to set values on tuple view
         *  @param data - Property model containing the property data
         */
        fun bind(data: PropertiesModel?, eoiData: EoiData?) {
            // A null model, or an item view that is not a NewSrpTupleView, leaves the view showing
            // whatever it was last bound with.
            data?.let {
                if (itemView is NewSrpTupleView) {

                    val newSrpView = itemView as NewSrpTupleView

                    val price = SrpHelper.formatPrice(it.propPrice, it.property_mode, it.sharingCount?.toInt())

                    val titleText = SrpHelper.buildTitleText(price, it)

                    val tag = SrpHelper.buildTags(it)

                    val deposit = SrpHelper.buildDepositText(it.depositType, it.deposit)

                    val isPostedBy = it.propDealerClassValue

                    val isContactNumberVisible = toBooleanFlag(it.isMaskingContact)

                    val isVerified = toBooleanFlag(it.propVerified)

                    // True only when propDealerClassCode equals "O"; it is passed to setName and
                    // decides below how the date text is joined.
                    val isDealer = it.propDealerClassCode == "O"

                    // Looked up in the shortlist store by propId on every bind, so the shown state
                    // comes from the store rather than from the recycled view.
                    val isShortlisted =
                        ValriLix.getDataFactory().getShortlistStore().getShortlistedMap()[it.propId].isTrue()

                    val projectName = it.propDealerCompanyName

                    val newSrpTag =
                        SeenTagManager.getPropertyTag(it.propId)
                    newSrpView.setPropertyHeading(it.propHeading)
                    newSrpView.setPrice(price)
                    newSrpView.setInsights(titleText)
                    newSrpView.showLandmarkScroll(false, emptyList(), null)
                    newSrpView.setDeposit(deposit)
                    newSrpView.setTopDealer(it.isTopDealer)
                    newSrpView.setTags(
                       tag
                    )
                    // Prefixes the dealer class value with "by "; a null value passes null on.
                    newSrpView.setPostedBy(isPostedBy?.let { "by $isPostedBy" })

                    // Dealers and listings without a dealer name get registeredDays as is; the
                    // others get it prefixed with ", ", e.g. "X" becomes ", X".
                    val dates =
                        if (isDealer || it.propDealerName.isNullOrEmpty()) it.registeredDays else ", ${it.registeredDays}"
                    newSrpView.setName(projectName, isDealer)
                    newSrpView.setElapsedDays(dates)
                    newSrpView.setVerified(isVerified)
                    newSrpView.setHideButtonVisibility(false)
                    newSrpView.setOtherTag(newSrpTag?.status, it.isFresh)
                    newSrpView.setEoiState(isContactNumberVisible)
                    // property and model receive the same PropertiesModel, and eoiData is captured
                    // as it stands at this bind.
                    newSrpView.setClickLisnteners(
                        TupleClickListener(
                            it,
                            newSrpView,
                            eoiData,
                            it
                        )
                    )
                    newSrpView.setShortlistedState(isShortlisted)
                    newSrpView.setThumbnail(it.propPhoto)
                    newSrpView.setTopDealerImage(it.getTopDealerImageUrl, it.isTopDealer)
                    newSrpView.setVisibilityViewNumberForR2mXid(toBooleanFlag(it.isMaskingContact))
                    // pageType is this holder's value, set when it was created.
                    if (pageType == "XID") {
                        newSrpView.setEoiIdentifier(SectionType.CALL)
                    }
                    // specific to top dealers detail page case
                    else if (pageType == "TOP_DEALER_DETAIL_PAGE") {
                        // On this page the project name and the rlContainer grid, if present, are
                        // hidden, and the grid and then the whole tuple are measured with no size
                        // limits.
                        itemView.findViewById<View>(R.id.projectName).hide()
                        val gridProp =
                            itemView.findViewById<View?>(R.id.rlContainer)
                        gridProp?.hide()
                        gridProp?.measure(
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        itemView.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                0,
                                View.MeasureSpec.UNSPECIFIED
                            ),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        // Swaps wrap-content for a fixed height of measuredHeight + 10 pixels at
                        // the holder's tupleWidth, e.g. a measured 240 gives 250; requestLayout
                        // then applies it.
                        newSrpView.layoutParams =
                            ViewGroup.LayoutParams(
                                tupleWidth,
                                newSrpView.measuredHeight + 10
                            )
                        newSrpView.requestLayout()
                    }
                    // These tracking identifiers are set on every bind, whatever the page type.
                    newSrpView.setShortlistTrackingIdentifier(SectionType.SHORTLIST)
                    newSrpView.setSrpTupleViewIdentifier(SectionType.TUPLE)
                }
            }
        }

        fun recycle() {
            (itemView as? NewSrpTupleView)?.clearThumbnail()
        }

        private inner class TupleClickListener(
            private val property: PropertiesModel,
            private val srpView: NewSrpTupleView,
            private val data: EoiData?,
            private val model: PropertiesModel
        ) : NewSrpTupleView.TupleActionListener {

            override fun onDetailsClick() {
                PropertySelectedEvent(property).post()
            }

            /**
             * Reads the stored state, shows the opposite on the view and posts the state from
             * before the toggle, e.g. stored true shows unshortlisted and posts shortlisted=true;
             * the store is not written here.
             */
            override fun onShortlistToggle() {
                val isShortlisted =
                    ValriLix.getDataFactory().getShortlistStore().getShortlistedMap()[property.propId].isTrue()
                srpView.setShortlistedState(!isShortlisted)
                // sourceLabel comes from this holder, not from the shared companion.
                ShortlistChangedEvent(isShortlisted, property, this@PropertyViewHolder.sourceLabel).post()
            }

            /**
             * WhatsApp, hide, more and card taps have no action in this listener.
             */
            override fun onWhatsAppClick(position: Int) {

            }

            override fun onHideClick() {

            }

            /**
             * position comes from the tuple view; the event carries it with the eoiData captured
             * at bind and the bound model.
             */
            override fun onContactClick(position: Int) {
                PropertiesListEvent(position, data, model).post()
            }

            override fun onMoreClick() {

            }

            override fun onInfoIconClick() {
                ContactClickEvent().post()
            }

            override fun onCardClick() {

            }
        }
    }

    /**
     * PaginationScrollListener - custom Scroll Listener implementation class instance
     * @param manager -  RV layout Manager object
     * @param context - context object
     */
    inner class PaginationScrollListener(
        manager: RecyclerView.LayoutManager?,
        context: Context
    ) : BaseComponent(manager as WrapContentLinearLayoutManager?, context) {

        override fun onStart() {

        }

        /**
         * Requests the next page only while hasMore holds; once the list size reaches the total
         * count, further calls do nothing.
         */
        override fun onLoadMore() {

            if (hasMore()) {
                loadNextPage()
            }
        }

        override fun onPageChanged(currentPage: Int) {
        }

        override fun onEnd() {

        }
    }

    /**
     * Passes the adapter's current eoiData each time, so a later change to eoiData reaches rows as
     * they are rebound.
     */
    override fun onBindViewHolder(holder: PropertyViewHolder, position: Int) {
        holder.bind(
            properties[position], eoiData
        )
    }

    /**
     * Holders take tupleWidth, sourceLabel and pageType as they are now; rows created earlier keep
     * the older values.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropertyViewHolder {
        return PropertyViewHolder.create(parent, tupleWidth, sourceLabel, pageType)
    }

    override fun getItemCount() = properties.size

    /**
     * Posted from TupleClickListener: a details tap, a shortlist toggle carrying the pre-toggle
     * state and the holder's source label, and an info-icon tap.
     */
    class PropertySelectedEvent(val propertiesModel: PropertiesModel) : BaseEvent(null)
    class ShortlistChangedEvent(
        val shortlisted: Boolean,
        val propertiesModel: PropertiesModel,
        val source: String
    ) : BaseEvent(null)

    class ContactClickEvent() : BaseEvent(null)
}
